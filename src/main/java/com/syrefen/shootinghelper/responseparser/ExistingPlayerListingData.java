package com.syrefen.shootinghelper.responseparser;

/** A player found among all players (players/PlayerList): the fields of a team's player. */
public class ExistingPlayerListingData extends Player {
}
