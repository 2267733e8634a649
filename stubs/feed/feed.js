// Stand-in for the outside lottery-data service (the results feed) that can't be had here. It answers
// the two requests the app makes, in the XML shapes its parsing code reads, computed at each request from
// the draws stored in the Parse Server (MasterLotteryGamesResultsData, main numbers number1..numberN):
//   /frequency?game_id=<LotteryGamesList game_id>&draws=50     (ChartActivity)
//     hits and rank (1 = most hits) of every number drawn in the game's last `draws` draws
//   /past-results?game_id=<StateGameIds drawIds>&em=&ed=&ey=&draws=60   (LottoSingleGamePastResultsActivity)
//     the game's draws up to that date, newest first
// Started by server/start.sh (env FEED_HOST, FEED_PORT, PARSE_SERVER_URL, PARSE_APP_ID, PARSE_CLIENT_KEY).
'use strict';

const http = require('http');

const env = process.env;
const DAYS = ['Sun', 'Mon', 'Tue', 'Wed', 'Thu', 'Fri', 'Sat'];

async function find(className, where) {
  const url = `${env.PARSE_SERVER_URL}/classes/${className}?limit=1000&where=${encodeURIComponent(JSON.stringify(where))}`;
  const res = await fetch(url, {
    headers: { 'X-Parse-Application-Id': env.PARSE_APP_ID, 'X-Parse-Client-Key': env.PARSE_CLIENT_KEY },
  });
  if (!res.ok) throw new Error(`${className}: HTTP ${res.status} ${await res.text()}`);
  return (await res.json()).results;
}

// drawFullDate "MM/dd/yyyy" as a UTC date
function drawDate(draw) {
  const [m, d, y] = draw.drawFullDate.split('/').map(Number);
  return new Date(Date.UTC(y, m - 1, d));
}

function mainNumbers(draw) {
  const numbers = [];
  for (let i = 1; draw['number' + i] != null; i++) numbers.push(String(draw['number' + i]).trim());
  return numbers;
}

// The draws of the games given as [gameName, state] pairs, newest first.
async function drawsOf(games) {
  const lists = await Promise.all(games.map(([gameName, state]) =>
    find('MasterLotteryGamesResultsData', { gameName, state })));
  return lists.flat().filter((d) => d.drawFullDate).sort((a, b) => drawDate(b) - drawDate(a));
}

const twoDigits = (n) => String(n).padStart(2, '0');
const esc = (s) => String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;');

async function frequency(q) {
  const games = await find('LotteryGamesList', { game_id: q.get('game_id') });
  const draws = (await drawsOf(games.map((g) => [g.game_name, g.stateprov_name])))
    .slice(0, Number(q.get('draws')) || 50);
  const hits = new Map();
  for (const draw of draws) {
    for (const n of mainNumbers(draw)) hits.set(Number(n), (hits.get(Number(n)) || 0) + 1);
  }
  const rows = [...hits].map(([number, hit]) => ({ number, hit }));
  for (const r of rows) r.rank = 1 + rows.filter((o) => o.hit > r.hit).length;
  const xml = (list) => list.map((r) =>
    `<row><number>${r.number}</number><hit>${r.hit}</hit><rank>${r.rank}</rank></row>`).join('');
  const byNumber = [...rows].sort((a, b) => a.number - b.number);
  const byRank = [...rows].sort((a, b) => a.rank - b.rank || a.number - b.number);
  // The root must be the document's first node: ChartActivity reads doc.getChildNodes().item(0).
  return `<frequency><sort_by_numbers>${xml(byNumber)}</sort_by_numbers>` +
    `<sort_by_rank>${xml(byRank)}</sort_by_rank></frequency>`;
}

async function pastResults(q) {
  const games = await find('StateGameIds', { drawIds: q.get('game_id') });
  const until = Date.UTC(Number(q.get('ey')), Number(q.get('em')) - 1, Number(q.get('ed')));
  const draws = (await drawsOf(games.map((g) => [g.drawName, g.stateName])))
    .filter((d) => drawDate(d) <= until)
    .slice(0, Number(q.get('draws')) || 60);
  const rows = draws.map((d) => {
    const date = drawDate(d);
    const text = `${DAYS[date.getUTCDay()]} ${twoDigits(date.getUTCMonth() + 1)}/${twoDigits(date.getUTCDate())}/${twoDigits(date.getUTCFullYear() % 100)}`;
    return `<draw><draw_date>${text}</draw_date><drawing_results>${esc(mainNumbers(d).join('-'))}</drawing_results></draw>`;
  });
  return `<REQUEST_RESULTS_BY_DATE><draws>${rows.join('')}</draws></REQUEST_RESULTS_BY_DATE>`;
}

const routes = { '/frequency': frequency, '/past-results': pastResults };

http.createServer(async (req, res) => {
  const url = new URL(req.url, 'http://feed');
  if (url.pathname === '/health') {
    res.end('ok');
    return;
  }
  const route = routes[url.pathname];
  if (!route || !url.searchParams.get('game_id')) {
    res.writeHead(404).end('unknown request');
    return;
  }
  try {
    const body = await route(url.searchParams);
    res.writeHead(200, { 'Content-Type': 'text/xml; charset=utf-8' }).end(body);
  } catch (e) {
    console.error(e);
    res.writeHead(502).end(String(e.message));
  }
}).listen(Number(env.FEED_PORT), env.FEED_HOST, () => {
  console.log(`feed.js: listening on ${env.FEED_HOST}:${env.FEED_PORT}`);
});
