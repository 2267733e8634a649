/*
 * Lists the Books rows, oldest first, through BooksAdapter, which owns each card's button. The
 * adapter starts empty and is filled when the background query returns. Back always goes to
 * MainActivity.
 */
package com.renralio.lottery.canada.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.renralio.lottery.app.BaseActivity;
import com.renralio.lottery.canada.R;
import com.renralio.lottery.canada.adapters.BooksAdapter;
import com.renralio.lottery.canada.models.Books;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Books rows; each card's button opens the book's page (BooksAdapter).
 * Every caller sends comingFrom "home", so Back goes to MainActivity.
 */
public class BooksDownloadActivity extends BaseActivity {

    public ListView booksListView;
    /**
     * Created empty in onCreate and filled later, so the list exists even when the query fails.
     */
    private BooksAdapter booksAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_download);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.books);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        booksListView = (ListView) findViewById(R.id.booksListView);
        booksAdapter = new BooksAdapter(this, new ArrayList<Books>());
        booksListView.setAdapter(booksAdapter);

        ParseQuery<Books> query = ParseQuery.getQuery(Books.class);
        // Ascending createdAt puts the oldest book first.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<Books>() {
            @Override
            public void done(List<Books> books, ParseException e) {
                // On a query error nothing is added, and the screen keeps an empty list without
                // any message.
                if (e == null) {
                    booksAdapter.addAll(books);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and closes this screen, matching the "home" comingFrom
        // that every caller sends.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
