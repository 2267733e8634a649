/*
 * Holds one GameDetailModel so it can be passed as a single object; the field stays null until the
 * setter runs.
 */
package com.renralio.lottery.canada.broadcasts;

import com.renralio.lottery.canada.models.GameDetailModel;

public class GameSelectedBroadcast
{
  private GameDetailModel gameDetailModel;

  public GameDetailModel getGameDetailModel()
  {
    return gameDetailModel;
  }

  public void setGameDetailModel(GameDetailModel gameDetailModel)
  {
    this.gameDetailModel = gameDetailModel;
  }
}
