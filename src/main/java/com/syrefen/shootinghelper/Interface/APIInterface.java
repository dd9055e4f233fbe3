/*
 * Declares the Retrofit service for the app's REST backend. Each method maps one HTTP call to a
 * response parser type: its verb, a relative path, query values, form fields or a request object,
 * and headers. Retrofit builds the implementation from these annotations, and a returned Call
 * sends nothing until the caller runs execute() or enqueue(). Each Call runs only once; run it
 * again through clone(). No state is held here, so every header value, including ClientService,
 * AuthKey, Authorization and UserID, is passed in by the caller on each call. Many "Players/" and
 * lower-case paths take all four headers, while many "Player/" or "player/" paths take only the
 * first two.
 */
package com.syrefen.shootinghelper.Interface;

import com.syrefen.shootinghelper.NewActivities.AVGScoreResponseParser;
import com.syrefen.shootinghelper.NewActivities.FinalMatchResultPlayerListingResponse;
import com.syrefen.shootinghelper.NewActivities.FinalmatchScheduleResonse;
import com.syrefen.shootinghelper.NewActivities.PlayerHighestScoreResponseParse;
import com.syrefen.shootinghelper.NewActivities.SeriesWiseScorePArser;
import com.syrefen.shootinghelper.NewActivities.TotalXscoreResponseParser;
import com.syrefen.shootinghelper.Responses_Body;
import com.syrefen.shootinghelper.activities.Final_detail_Model;
import com.syrefen.shootinghelper.activities.Get_Sounds;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalCompleteMatchListresponse;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalMatchTopPlayerListingRespnseParser;
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalUpcomingMatchResponseList;
import com.syrefen.shootinghelper.finalMatchResponseParser.PlayerListingwithScoresRespnseParser;
import com.syrefen.shootinghelper.playermoduleresponseParse.LoginResponseParser;
import com.syrefen.shootinghelper.requestParser.AddScoreFInalMatchRequest;
import com.syrefen.shootinghelper.requestParser.AddScoreforShootsRequestParser;
import com.syrefen.shootinghelper.requestParser.EditCoach;
import com.syrefen.shootinghelper.requestParser.FinalMatchScheduleRequestParser;
import com.syrefen.shootinghelper.requestParser.PlayerMatchStartRequestParser;
import com.syrefen.shootinghelper.requestParser.PlayerRoundsListingRequest;
import com.syrefen.shootinghelper.requestParser.PlayerShootRequest;
import com.syrefen.shootinghelper.requestParser.Practice_round_parser;
import com.syrefen.shootinghelper.requestParser.RoundInitiateListingRequestParser;
import com.syrefen.shootinghelper.requestParser.RoundInitiateRequestParser;
import com.syrefen.shootinghelper.requestParser.RoundsandShootsRequestParser;
import com.syrefen.shootinghelper.requestParser.ScheduleMatchRequestParser;
import com.syrefen.shootinghelper.requestParser.ShootInitiateListingRequestParser;
import com.syrefen.shootinghelper.requestParser.SignUpRequestParser;
import com.syrefen.shootinghelper.requestParser.StartMatchRequestStep2;
import com.syrefen.shootinghelper.requestParser.WinnerResponse;
import com.syrefen.shootinghelper.responseparser.AddScoreResponse;
import com.syrefen.shootinghelper.responseparser.AverageSoreResponse;
import com.syrefen.shootinghelper.responseparser.AwardResponse;
import com.syrefen.shootinghelper.responseparser.ComletedMatchSummary;
import com.syrefen.shootinghelper.responseparser.CompleteMatchListingResponse;
import com.syrefen.shootinghelper.responseparser.EditProfileResponseParser;
import com.syrefen.shootinghelper.responseparser.ExistingPlayerListingResponseParser;
import com.syrefen.shootinghelper.responseparser.FilterPlayerListingResponse;
import com.syrefen.shootinghelper.responseparser.HighestScoreREsponse;
import com.syrefen.shootinghelper.responseparser.LoginResponse;
import com.syrefen.shootinghelper.responseparser.MatchTypeRessponseParser;
import com.syrefen.shootinghelper.responseparser.PlayerStartMatchREsponse;
import com.syrefen.shootinghelper.responseparser.PlayerTotalScoreREsponse;
import com.syrefen.shootinghelper.responseparser.PlyerListingResponse;
import com.syrefen.shootinghelper.responseparser.RoundInitiateListingResponse;
import com.syrefen.shootinghelper.responseparser.RoundListingResponse;
import com.syrefen.shootinghelper.responseparser.ShootInitiateListingResponse;
import com.syrefen.shootinghelper.responseparser.Shoot_Res;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.responseparser.StartMatchResponseStep2;
import com.syrefen.shootinghelper.responseparser.TeamListingResponse;
import com.syrefen.shootinghelper.responseparser.TeamsOfAPlayerResponseParser;
import com.syrefen.shootinghelper.responseparser.TotalMatchREsponse;
import com.syrefen.shootinghelper.responseparser.TotalMatchesListintingReponse;
import com.syrefen.shootinghelper.responseparser.TotalRoundsREsponse;
import com.syrefen.shootinghelper.responseparser.TotalScoreREsponse;
import com.syrefen.shootinghelper.responseparser.TotalXRespnse;
import com.syrefen.shootinghelper.responseparser.UpcomingMatchListing;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL of the Retrofit
 * instance that creates this interface, and that base URL must end in '/'. Parameter order matters
 * only to Java callers. Header and query names come from the annotations, but callers pass many
 * same-typed Strings by position, and that order differs between methods.
 */
public interface APIInterface {

    /**
     * Sends email and password as application/x-www-form-urlencoded fields. Retrofit treats a
     * header argument named Content-Type specially: it becomes the body's media type instead of a
     * second header. A non-null value passed here therefore replaces the form encoding's own type,
     * while a null value is skipped. A value that cannot be parsed as a media type makes Retrofit
     * throw when it builds the request.
     */
    @FormUrlEncoded
    @POST("auth/forgetCoachPassword")
    Call<SignupResponse> Forgot(

    @Field("email") String email,
            @Field("password")String password,
    @Header("ClientService")String clientService,
            @Header("AuthKey") String authKey,
            @Header("Content-Type")String contentType);
    @POST("users/create")
    Call<SignupResponse> signUp(@Body SignUpRequestParser requestParser,@Header("ClientService")String clientService,
            @Header("AuthKey") String authKey,
            @Header("Content-Type")String contentType);
    /**
     * Login fields travel as a form built from the map's entries, one field per entry. Retrofit
     * rejects a null map and null keys or values, so callers must fill every entry they put in.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<LoginResponse> login(
            @FieldMap  Map<String,String> map, @Header("ClientService")String clientService,
            @Header("AuthKey") String authKey);

    /**
     * The trailing slash in "teams/" is kept when the path is resolved, so the request goes to the
     * directory-style URL rather than "teams". The UserID header travels with Authorization on
     * this and most other team calls.
     */
    @GET("teams/")
    Call<TeamListingResponse> teams(@Header("ClientService")String clientService,
                                    @Header("AuthKey") String authKey,
                                    @Header("Authorization") String authorization,@Header("UserID")String id);

    /**
     * Same response type as teams, so callers can reuse one list handler. Adds player_id as a
     * query value, which Retrofit URL-encodes and drops entirely when it is null.
     */
    @GET("teams/otherTeams")
    Call<TeamListingResponse> teams_other(@Header("ClientService")String clientService,
                                    @Header("AuthKey") String authKey,
                                    @Header("Authorization") String authorization,@Header("UserID")String id,@Query("player_id")String player_id);

    /**
     * Uses the "Players/" path with Authorization and UserID. playerSummaryTeam reaches
     * "Player/playerSummaryTeams" with only ClientService and AuthKey and yields the same parser
     * type.
     */
    @GET("Players/playerSummaryTeams")
    Call<TeamsOfAPlayerResponseParser> playerSummary(@Query("player_id")String player_id,
                                                     @Header("ClientService") String ClientService,
                            @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String id);
    /**
     * "Player/awards" takes only the two base headers. The neighbouring awards method targets
     * "Players/awards" and also sends Authorization and UserID.
     */
    @GET("Player/awards")
    Call<AwardResponse> Playerawards( @Query("player_id")String player_id,
                                      @Header("ClientService") String ClientService,
            @Header("AuthKey") String key);
    @GET("Players/awards")
    Call<AwardResponse> awards( @Query("player_id")String player_id,
                                      @Header("ClientService") String ClientService,
            @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String id);

    @GET("Player/playerSummaryTeams")
    Call<TeamsOfAPlayerResponseParser> playerSummaryTeam(@Query("player_id")String player_id,
                                                     @Header("ClientService") String ClientService,
                                                     @Header("AuthKey") String key);

    /**
     * Lists the players of one team through the team_id query. playerListingUser hits
     * "player/index" with the same query but without Authorization or UserID.
     */
    @GET("players/index")
    Call<PlyerListingResponse> playerListing(@Query("team_id")String id,
                                             @Header("ClientService") String ClientService,
                                             @Header("AuthKey") String key,
                                             @Header("Authorization") String authorization,
                                             @Header("UserID")String USerID);

    @GET("player/index")
    Call<PlyerListingResponse> playerListingUser(@Query("team_id")String id,
                                                 @Header("ClientService") String ClientService,
                                                 @Header("AuthKey") String key);

    /**
     * Takes no query value and returns the same parser as player_search. That lets one adapter
     * show both the full list and keyword-filtered results.
     */
    @GET("players/PlayerList")
    Call<ExistingPlayerListingResponseParser> existingplayerListing(@Header("ClientService") String ClientService,
                                             @Header("AuthKey") String key,
                                             @Header("Authorization") String authorization,
                                             @Header("UserID")String USerID);
    /**
     * Both team_id and match_id go into the query string. filterPlayer reaches a different path
     * with the same arguments and response type, so the path is the only thing telling the two
     * apart.
     */
    @GET("players/scheduleMatchPlayerStartListing")
    Call<FilterPlayerListingResponse> get_player_listing(@Query("team_id")String teamId, @Query("match_id")String matchId, @Header("ClientService") String ClientService,
                                                           @Header("AuthKey") String key,
                                                           @Header("Authorization") String authorization,
                                                           @Header("UserID")String USerID);
    /**
     * Mixes a URL query value (team_id) with a form body built from the map. Retrofit allows both
     * on one form request; the team id stays in the URL, not in the form.
     */
    @FormUrlEncoded
    @POST("players/create")
    Call<SignupResponse> addplayer(    @Query("team_id")String teamId,

            @FieldMap  Map<String,String> map, @Header("ClientService") String ClientService,
            @Header("AuthKey") String key,
            @Header("Authorization") String authorization,
            @Header("UserID")String USerID);

    /**
     * The header name is written in lower case. Retrofit matches "Content-Type"
     * case-insensitively, so this argument is still applied as the form body's media type rather
     * than sent as a separate header.
     */
    @FormUrlEncoded
    @POST("players/update")
    Call<SignupResponse> playerupdate(    @Query("player_id")String id,

            @FieldMap  Map<String,String> map, @Header("ClientService") String ClientService,
            @Header("AuthKey") String key,
            @Header("Authorization") String authorization,
            @Header("UserID")String USerID,
            @Header("content-type")String contentType);

    @GET("players/scheduleMatchStart")
    Call<FilterPlayerListingResponse> filterPlayer(@Query("team_id")String id, @Query("match_id")String match_id, @Header("ClientService") String ClientService,
                                                   @Header("AuthKey") String key,
                                                   @Header("Authorization") String authorization,
                                                   @Header("UserID")String USerID

    );

    /**
     * DELETE calls carry no body. The id travels only as a query value, and the result is read
     * through the same SignupResponse parser used by many write calls here.
     */
    @DELETE("teams/delete")
    Call<SignupResponse> delete(@Query("team_id")String id, @Header("ClientService") String ClientService,
                                @Header("AuthKey") String key,
                                @Header("Authorization") String authorization,
                                @Header("UserID")String USerID);
    /**
     * Removes one match by match_id. It has the same header set and result type as the team and
     * player deletes around it.
     */
    @DELETE("matches/delete")
    Call<SignupResponse> deleteMatch(@Query("match_id")String id, @Header("ClientService") String ClientService,
                                @Header("AuthKey") String key,
                                @Header("Authorization") String authorization,
                                @Header("UserID")String USerID);
    /**
     * Removes one player by player_id using DELETE. Compare playerremove, which takes team_id and
     * player_id over GET without any headers.
     */
    @DELETE("players/delete")
    Call<SignupResponse> playerdelete(@Query("player_id")String id, @Header("ClientService") String ClientService,
                                @Header("AuthKey") String key,
                                @Header("Authorization") String authorization,
                                @Header("UserID")String USerID);

    @POST("users/uploadMedLib")
    @Multipart
    Call<Responses_Body> add_meditation(

            @Header("ClientService") String ClientService,
            @Header("AuthKey") String key,
            @Header("Authorization") String authorization,
            @Header("content-type")String contentType,
            @Header("UserID")String USerID, @Part MultipartBody.Part file);


    /**
     * POSTs the schedule as a serialized request object. re_scheduleMAtch reuses the same
     * ScheduleMatchRequestParser type with PUT and a match_id query to change an existing match.
     */
    @POST("matches/scheduleNewMatch")
    Call<SignupResponse> scheduleMAtch(@Body ScheduleMatchRequestParser Body, @Header("ClientService") String ClientService,
                                       @Header("AuthKey") String key,
                                       @Header("content-type")String contentType,
                                       @Header("Authorization") String authorization,
                                       @Header("UserID")String USerID);
    /**
     * Shares its request type with scheduleFinalMatch2, but that method posts to
     * "matches/scheduleFinalMatchN" and parses a FinalmatchScheduleResonse instead of a
     * SignupResponse.
     */
    @POST("matches/scheduleFinalMatch")
    Call<SignupResponse> scheduleFinalMatch(@Body FinalMatchScheduleRequestParser Body, @Header("ClientService") String ClientService,
                                       @Header("AuthKey") String key,
                                            @Header("content-type")String contentType,
                                       @Header("Authorization") String authorization,
                                       @Header("UserID")String USerID);



    /**
     * match_id and steps go in the query string while the scores go in the body. Here UserID comes
     * before Authorization, the reverse of most methods, so positional callers must follow this
     * order.
     */
    @POST("matches/scheduleFinalMatchAddScoreSteps")
    Call<SignupResponse> addscoreFinalMatch(@Query("match_id")String id,@Query("steps")String steps, @Body AddScoreFInalMatchRequest addScoreFInalMatchRequest,
                                            @Header("ClientService") String ClientService,
                                       @Header("AuthKey") String key,
                                            @Header("content-type")String contentType,
                                            @Header("UserID")String USerID,
                                       @Header("Authorization") String authorization

                                       );
    /**
     * Posts the edited profile object to "users/update". Unlike many write calls here it takes no
     * content-type argument, so the body keeps the converter's media type.
     */
    @POST("users/update")
    Call<EditProfileResponseParser> coach(@Body EditCoach Body,@Header("ClientService") String clientService,
                                          @Header("AuthKey") String authKey,
                                          @Header("Authorization") String authorization,
                                          @Header("UserID")String userID);
    /**
     * Uses PUT with the id in the query and the full schedule in the body. The header order is
     * ClientService, AuthKey, Authorization, UserID, with no content-type argument.
     */
    @PUT("matches/updatePreviousMatch")
    Call<SignupResponse> re_scheduleMAtch(@Query("match_id")String id,@Body ScheduleMatchRequestParser Body,
                                          @Header("ClientService") String ClientService,
                                          @Header("AuthKey") String key,
                                          @Header("Authorization") String authorization,
                                          @Header("UserID")String USerID);


    /**
     * A GET has no body, so Retrofit adds the content-type argument as an ordinary Content-Type
     * header when it is non-null. The same holds for every other GET here that takes one.
     */
    @GET("Settings/completeMatchesList")
    Call<CompleteMatchListingResponse> completeMatch(@Header("ClientService") String ClientService,
                                                      @Header("AuthKey") String key,
                                                      @Header("Authorization") String authorization,
                                                     @Header("content-type")String contentType,
                                                    @Header("UserID")String userID);

    /**
     * The final-match counterpart of completeMatch. It takes the same five headers but parses into
     * FinalCompleteMatchListresponse.
     */
    @GET("Settings/completeFinalMatchesList")
    Call<FinalCompleteMatchListresponse> completeFinalMatch(@Header("ClientService") String ClientService,
                                                            @Header("AuthKey") String key,
                                                            @Header("Authorization") String authorization,
                                                            @Header("content-type")String contentType,
                                            @Header("UserID")String userID);



    /**
     * Same request object as scheduleFinalMatch, but a different path and response parser. Callers
     * choose between them by which response fields they need.
     */
    @POST("matches/scheduleFinalMatchN")
    Call<FinalmatchScheduleResonse> scheduleFinalMatch2(@Body FinalMatchScheduleRequestParser finalMatchScheduleRequestParser, @Header("ClientService") String ClientService,
                                                        @Header("AuthKey") String key,
                                                        @Header("content-type")String contentType,
                                                        @Header("Authorization") String authorization,
                                                        @Header("UserID")String USerID);

    /**
     * Shares its path with playerwithScore3, which differs only by the extra "rem" query value.
     * Calling this one sends no rem at all, just as a null rem would be dropped by Retrofit.
     */
    @GET("matches/scheduleFinalMatchNextSteps")
    Call<PlayerListingwithScoresRespnseParser> playerwithScore(@Query("match_id")String id,@Query("steps")String steps, @Header("ClientService") String ClientService,
                                                               @Header("AuthKey") String key,
                                                               @Header("Authorization") String authorization,
                                                               @Header("content-type")String contentType,
                                                                @Header("UserID")String USerID);


    @GET("matches/scheduleFinalMatchNextSteps")
    Call<PlayerListingwithScoresRespnseParser> playerwithScore3(@Query("match_id")String id,@Query("steps")String steps,@Query("rem")String rem, @Header("ClientService") String ClientService,
                                                               @Header("AuthKey") String key,
                                                               @Header("Authorization") String authorization,
                                                               @Header("content-type")String contentType,
                                                               @Header("UserID")String USerID);
    /**
     * WinnerResponse is sent as the request body here, and the reply is parsed as
     * FinalMatchResultPlayerListingResponse.
     */
    @POST("matches/saveFinalMatchWinner")
    Call<FinalMatchResultPlayerListingResponse> saveWinner(@Body WinnerResponse response, @Header("ClientService") String ClientService,
                                                           @Header("AuthKey") String key,
                                                           @Header("Authorization") String authorization,
                                                           @Header("content-type")String contentType,
                                                           @Header("UserID")String USerID);

    /**
     * Fetches by match_id as a query value. Its five headers end with UserID, in the same order as
     * the upcoming and complete list calls.
     */
    @GET("matches/scheduleFinalMatchStart")
    Call<FinalMatchTopPlayerListingRespnseParser> toplplayer(@Query("match_id") String match_id, @Header("ClientService") String ClientService,
                                                             @Header("AuthKey") String key,
                                                             @Header("Authorization") String authorization,
                                                             @Header("content-type")String contentType,
                                                            @Header("UserID")String USerID
    );

    /**
     * The path text is sent exactly as written. Changing its spelling would change the URL
     * requested.
     */
    @GET("Settings/upcomimgMatchesList")
    Call<UpcomingMatchListing> upcomingMatchList(@Header("ClientService") String ClientService,
                                                 @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType,@Header("UserID")String USerID);

    @GET("Settings/upcomimgFinalMatchesList")
    Call<FinalUpcomingMatchResponseList> FinalupcomingMatchList(@Header("ClientService") String ClientService,
                                                                @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType,@Header("UserID")String USerID);

    /**
     * team_id is sent as an HTTP header, not a query value, on this and the other two
     * "player/Player…MatchesList" calls. A null team id therefore drops the header rather than
     * sending an empty one.
     */
    @GET("player/PlayerUpcomimgMatchesList")
    Call<UpcomingMatchListing> PlayerupcomingMatchList(@Header("ClientService") String ClientService,
                                                 @Header("AuthKey") String key, @Header("team_id") String id);

    /**
     * Ongoing matches are parsed with CompleteMatchListingResponse, the same type used for
     * completed lists, so one list handler serves both.
     */
    @GET("Settings/onGoingMatchesList")
    Call<CompleteMatchListingResponse> ongoingMatch(@Header("ClientService") String ClientService,
                                                                @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType
    ,@Header("UserID")String USerID);


    @GET("player/PlayerOnGoingMatchesList")
    Call<CompleteMatchListingResponse> PlayerOngingMatchList(@Header("ClientService") String ClientService,
                                                       @Header("AuthKey") String key, @Header("team_id") String id);

    @GET("player/PlayerCompleteMatchesList")
    Call<CompleteMatchListingResponse> PlayercompleteMatchList(@Header("ClientService") String ClientService,
                                                         @Header("AuthKey") String key, @Header("team_id") String id);


    /**
     * Final_detail_Model is the response type of this token call and of several detail and summary
     * calls below. One model class therefore has to hold the fields of all of them.
     */
    @GET("Token/auth")
    Call<Final_detail_Model> auth(@Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType,@Header("UserID")String USerID);
    /**
     * match_id travels as a request header here and in get_final_macth_details and matchSummeryN,
     * unlike the many calls that send it as a query value.
     */
    @GET("Settings/finalMatchDetailsN")
    Call<Final_detail_Model> get_f_macth_details(@Header("ClientService") String ClientService,
                                               @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType, @Header("UserID")String USerID, @Header("match_id") String id)  ;
    /**
     * Query order is match_id then player_id. get_sum below takes player_id first, so a positional
     * swap between these two methods sends the ids under the wrong names.
     */
    @GET("player/playerShotWiseScore")
    Call<Final_detail_Model> get_detail(@Header("ClientService") String ClientService,
                                                 @Header("AuthKey") String key, @Header("Authorization") String authorization, @Header("content-type")String contentType, @Query("match_id")String matchId, @Query("player_id")String player_id)  ;

    /**
     * Note the parameter order: player_id is the fifth argument and match_id the sixth, the
     * reverse of get_detail.
     */
    @GET("player/playerSummaryRoundWise")
    Call<Final_detail_Model> get_sum(@Header("ClientService") String ClientService,
                                        @Header("AuthKey") String key, @Header("Authorization") String authorization, @Header("content-type")String contentType, @Query("player_id")String player_id, @Query("match_id")String matchId)  ;


    /**
     * Same arguments as get_f_macth_details but the path has no "N" suffix. The suffix alone
     * selects which backend route answers.
     */
    @GET("Settings/finalMatchDetails")
    Call<Final_detail_Model> get_final_macth_details(@Header("ClientService") String ClientService,
                                               @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType, @Header("UserID")String USerID, @Header("match_id") String id)  ;


    @GET("Settings/matchSummaryN")
    Call<Final_detail_Model> matchSummeryN(@Header("ClientService") String ClientService,
                                                     @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType, @Header("UserID")String USerID, @Header("match_id") String id)  ;


    /**
     * Reads a completed match summary with only the two base headers. summary reaches
     * "Matches/matchSummary" with Authorization and UserID and returns the same type.
     */
    @GET("player/matchSummary")
    Call<ComletedMatchSummary> PlayerMatchsummary(@Query("match_id") String matchId,
                                            @Header("ClientService") String ClientService,
                                            @Header("AuthKey") String key
        );

    @GET("Matches/matchSummary")
    Call<ComletedMatchSummary> summary(@Query("match_id") String matchId,
                                            @Header("ClientService") String ClientService,
                                            @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID);

    /**
     * Marking a match complete is done with a GET carrying match_id. The reply is read through
     * SignupResponse.
     */
    @GET("matches/matchOnComplete")
    Call<SignupResponse> endMatch(@Query("match_id") String id,
                                  @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID);

    @GET("player/PlayerMatchOnComplete")
    Call<SignupResponse> PlayerendMatch(@Query("match_id") String id,
                                  @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key);

    /**
     * Adds a keyword query to the existing-player listing. Retrofit URL-encodes the keyword, and a
     * null keyword omits the parameter.
     */
    @GET("Players/PlayerListSearch")
    Call<ExistingPlayerListingResponseParser> player_search(    @Header("ClientService") String ClientService,
                                                     @Header("AuthKey") String key,
                                                     @Header("Authorization") String authorization,
                                                     @Header("UserID")String USerID,@Query("keyword")String keyword);


    /**
     * A POST with no body parameter. Retrofit sends an empty request body, so team_id and
     * player_id reach the server only through the query string.
     */
    @POST("players/wantToAddOnThisTeam")
    Call<SignupResponse> wantToAddOnThisTeam(

            @Query("team_id")String team_id,
            @Query("player_id")String player_id, @Header("ClientService") String ClientService,
                                                     @Header("AuthKey") String key,
                                                     @Header("Authorization") String authorization,
                                                     @Header("UserID")String USerID);


    /**
     * Same shape as wantToAddOnThisTeam, with query ids and an empty POST body, but a different
     * path.
     */
    @POST("players/AddExistingPlayer")
    Call<SignupResponse> addExistingPlayer(

            @Query("team_id")String team_id,
            @Query("player_id")String player_id, @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key,
                                  @Header("Authorization") String authorization,
                                  @Header("UserID")String USerID);
    /**
     * Carries only match_id and player_id. None of the ClientService, AuthKey, Authorization or
     * UserID headers are sent with it.
     */
    @POST("players/notPlay")
    Call<SignupResponse> notplay(
            @Query("match_id")String id,
            @Query("player_id")String player_id);

    /**
     * Form fields phone, password and code. Retrofit omits a field whose value is null, so a
     * missing code leaves it out of the form rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("player/login")
    Call<LoginResponseParser> Playerlogin(
            @Field("phone")String phn,
            @Field("password")String pass,
            @Field("code")String code,
            @Header("ClientService") String ClientService,
            @Header("AuthKey") String key);

    /**
     * Removal is done by GET with two query values and no headers.
     */
    @GET("players/removePlayerFromTeam")
    Call<SignupResponse> playerremove(
            @Query("team_id")String team_id,
            @Query("player_id") String player_id
             );

    /**
     * The request object goes last in the parameter list here, after the four headers. Its
     * response type matches PlayerShootInitiate.
     */
    @POST("shoots/InitiateShootsSelectedRounds")
    Call<ShootInitiateListingResponse> ShootInitiate(

               @Header("ClientService") String ClientService,
               @Header("AuthKey") String AuthKey,
            @Header("Authorization") String auth,
            @Header("UserID")String USerID,
            @Body ShootInitiateListingRequestParser shootInitiateListingRequestParser
    );

    /**
     * Same response parser as ShootInitiate but a PlayerShootRequest body and only the two base
     * headers.
     */
    @POST("player/playerInitiateShootsSelectedRounds")
    Call<ShootInitiateListingResponse> PlayerShootInitiate(

            @Header("ClientService") String ClientService,
            @Header("AuthKey") String AuthKey,

            @Body PlayerShootRequest shootInitiateListingRequestParser
    );

    /**
     * Player-side round initiation parses into Practice_round_parser. roundInitiate, with four
     * headers, parses into RoundInitiateListingResponse.
     */
    @POST("player/playerRoundsInitiated")
    Call<Practice_round_parser> PlayerroundInitiate(

            @Header("ClientService") String ClientService,
            @Header("AuthKey") String AuthKey,

            @Body PlayerRoundsListingRequest roundInitiateListingRequestParser
    );

    /**
     * The body must be non-null. Authorization and UserID are passed before it, as the third and
     * fourth arguments.
     */
    @POST("rounds/playerRoundsInitiated")
    Call<RoundInitiateListingResponse> roundInitiate(

            @Header("ClientService") String ClientService,
            @Header("AuthKey") String AuthKey,
            @Header("Authorization") String auth,
            @Header("UserID")String USerID,
            @Body RoundInitiateListingRequestParser roundInitiateListingRequestParser
           );

    /**
     * Query values are appended in declaration order, giving match_id, then player_id, then steps
     * in the URL, even though the headers sit between them.
     */
    @GET("matches/playerWiseFinalMatchScoreWithSteps")
    Call<Shoot_Res> playerWiseFinalMatchScoreWithSteps(           @Query("match_id")String id,
            @Header("ClientService") String ClientService,
            @Header("AuthKey") String key,
            @Header("Authorization") String authorization,
            @Header("content-type")String contentType,
            @Header("UserID")String USerID,
            @Query("player_id")String player_id,
            @Query("steps")String steps
                                               );

    /**
     * The trailing slash on the path is part of the URL sent.
     */
    @GET("Player/PlayerShootingStyle/")
    Call<MatchTypeRessponseParser> matchNAme( @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key
        );


    /**
     * First of two practice-match start calls. Nothing in this interface links it to
     * playerMatchStart2, so their order is left entirely to the caller.
     */
    @POST("player/PracticeMatchStartStep1")
    Call<PlayerStartMatchREsponse> playerMatchStart(   @Body PlayerMatchStartRequestParser playerMatchStartRequestParser,
                                                       @Header("ClientService") String ClientService,
                                                       @Header("AuthKey") String key

    );



    /**
     * Second practice-match start call. It takes a StartMatchRequestStep2 body and parses a
     * StartMatchResponseStep2.
     */
    @POST("player/PracticeMatchStartStep2")
    Call<StartMatchResponseStep2> playerMatchStart2(   @Body StartMatchRequestStep2 playerMatchStartRequestParser,
                                                       @Header("ClientService") String ClientService,
                                                       @Header("AuthKey") String key

    );
    /**
     * The "Player/" variant of matches, with only the two base headers.
     */
    @GET("Player/playerSummaryTotalMatches")
    Call<TotalMatchREsponse> Playermatches(   @Query("player_id")String id,   @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key


    );
    @GET("Player/playerAlltimehghestScore")
    Call<High> playerAlltimehghestScore(   @Query("player_id")String id,   @Header("ClientService") String ClientService,
                                           @Header("AuthKey") String key
    );
    /**
     * Same response type as Playermatches and totalMatch. Only the path, the headers and the
     * optional date range differ.
     */
    @GET("Players/playerSummaryTotalMatches")
    Call<TotalMatchREsponse> matches(   @Query("player_id")String id,   @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key,
                                              @Header("Authorization") String authorization,@Header("UserID")String USerID


    );
    /**
     * POST with just a query value and no headers. Retrofit supplies an empty body, and the same
     * holds for the other three score calls that follow.
     */
    @POST("player/playerHighestScores")
    Call<PlayerHighestScoreResponseParse> playerHighestScores(    @Query("player_id")String id
    );
    @POST("player/playerAvgScore")
    Call<AVGScoreResponseParser> playerAvgScore(    @Query("player_id")String id
    );


    @POST("player/playerHighestXScore")
    Call<TotalXscoreResponseParser> playerHighestXScore(    @Query("player_id")String id
    );
    /**
     * Reuses PlayerHighestScoreResponseParse, so the last-match score and highest scores are read
     * through the same fields.
     */
    @POST("player/playerLastMatchScore")
    Call<PlayerHighestScoreResponseParse> playerLastMatchScore(    @Query("player_id")String id
    );


    /**
     * fromDate and toDate are plain Strings passed through unchanged apart from URL encoding.
     * Their format is whatever the caller builds, since nothing here formats dates.
     */
    @GET("Players/playerSummaryTotalMatchesDate")
    Call<TotalMatchREsponse> totalMatch(   @Query("player_id")String id ,  @Query("fromDate")String fromDate,   @Query("toDate")String todate,  @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("UserID")String USerID

    );
    /**
     * Date-ranged counterpart of rounds, with the same parser and the same three-query prefix as
     * totalMatch.
     */
    @GET("Players/playerSummaryTotalRoundsDate")
    Call<TotalRoundsREsponse> roundsByDate(   @Query("player_id")String id , @Query("fromDate")String fromDate,   @Query("toDate")String todate,  @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID
                                              

    );

    /**
     * Sends teamrequest_id, player_id, team_id and status as query values over GET. There is no
     * UserID header; Authorization is the last argument.
     */
    @GET("players/ARteamRequest")
    Call<SignupResponse> ARteamRequest(
             @Query("teamrequest_id")String      teamrequest_id,
            @Query("player_id") String player_id,
            @Query("team_id")String team_ID,
@Query("status")String status ,  @Header("ClientService") String ClientService,
            @Header("AuthKey") String key,@Header("Authorization") String Auth );


    /**
     * Two-header "Player/" counterpart of rounds below.
     */
    @GET("Player/playerSummaryTotalRounds")
    Call<TotalRoundsREsponse> roundsPlayers(   @Query("player_id")String id ,   @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key


    );

    /**
     * Returns the same TotalRoundsREsponse type as roundsPlayers and roundsByDate.
     */
    @GET("Players/playerSummaryTotalRounds")
    Call<TotalRoundsREsponse> rounds(   @Query("player_id")String id ,   @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID

    );

    /**
     * Four-header "Players/" total score. Playesrscore below is the two-header "Player/" version
     * with the same parser.
     */
    @GET("Players/playerSummaryTotalScores")
    Call<PlayerTotalScoreREsponse> score(   @Query("player_id")String id ,   @Header("ClientService") String ClientService,
    @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID
    );

    @GET("Player/playerSummaryTotalScores")
    Call<PlayerTotalScoreREsponse> Playesrscore(   @Query("player_id")String id ,   @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key
    );



    /**
     * Overloaded: Java picks by argument count. For example, totalX(id, cs, key, auth, uid) with
     * five Strings calls this method on "Players/playerSummaryTotalX". Seven Strings select the
     * date-ranged version below.
     */
    @GET("Players/playerSummaryTotalX")
    Call<TotalXRespnse> totalX(   @Query("player_id")String id ,   @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID
 );

    /**
     * A separate name rather than an overload. Three Strings reach the "Player/" path with only
     * the base headers.
     */
    @GET("Player/playerSummaryTotalX")
    Call<TotalXRespnse> PlayerstotalX(   @Query("player_id")String id ,   @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key
    );

    /**
     * Seven-String overload of totalX. Here fromDate and toDate sit second and third, before the
     * four headers.
     */
    @GET("Players/playerSummaryTotalXDate")
    Call<TotalXRespnse> totalX(   @Query("player_id")String id , @Query("fromDate")String fromDate,   @Query("toDate")String todate,   @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID

    );





    /**
     * Average score over a date range. It shares the three-query and four-header layout of the
     * other "…Date" summary calls.
     */
    @GET("Players/playerSummaryTotalMatchesAVGScoreDate")
    Call<AverageSoreResponse> AverageScore(@Query("player_id")String id , @Query("fromDate")String fromDate,   @Query("toDate")String todate,  @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID

    );


    /**
     * Same argument layout as AverageScore, parsed into HighestScoreREsponse.
     */
    @GET("Players/playerSummaryTotalMatchesHighestScoreDate")
    Call<HighestScoreREsponse> highestScore(@Query("player_id")String id ,  @Query("fromDate")String fromDate,   @Query("toDate")String todate, @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID

    );

    /**
     * Overloads totalScore by arity. Seven Strings select this date-ranged player total, while six
     * select the per-match total at "matches/totalScoreofParticularMatch".
     */
    @GET("Players/playerSummaryTotalScoresDate")
    Call<PlayerTotalScoreREsponse> totalScore(@Query("player_id")String id ,  @Query("fromDate")String fromDate,   @Query("toDate")String todate, @Header("ClientService") String ClientService,
                                              @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID

    );


    /**
     * Sends match_id and player_id as query values and Authorization without UserID. The list
     * comes back as PlyerListingResponse.
     */
    @GET("players/notPlayList")
    Call<PlyerListingResponse> submit_player_selection(@Query("match_id")String matchId,@Header("ClientService") String ClientService,
                                                       @Header("AuthKey") String key,@Header("Authorization") String authorization,@Query("player_id")String player_id

    );



    /**
     * Lists all matches with the five-header set also used by the upcoming and complete lists.
     */
    @GET("matches/TotalMatchesList")
    Call<TotalMatchesListintingReponse> totalMatchList(@Header("ClientService") String ClientService,
                                                       @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType, @Header("UserID")String USerID);



    /**
     * Team join requests are parsed with TeamListingResponse, the same type as teams, with
     * player_id as a query value.
     */
    @GET("players/teamRequest")
    Call<TeamListingResponse> teamRequest(@Header("ClientService") String ClientService,
                                          @Header("AuthKey") String key, @Header("Authorization") String authorization,@Query("player_id")String id);








    /**
     * Deletion is done over GET with id and name query values. Note that UserID precedes
     * Authorization in this method's arguments.
     */
    @GET("users/delMedLibFile")
    Call<SignupResponse> remove_sound(@Query("id")String id,
                                      @Query("name")String name,@Header("ClientService") String ClientService,
                                          @Header("AuthKey") String key, @Header("UserID")String USerID,
                                      @Header("Authorization") String authorization);

    /**
     * Lists the files that add_meditation uploads to and remove_sound deletes from, going by their
     * shared "users/…MedLib…" paths.
     */
    @GET("users/fetchMedLib")
    Call<Get_Sounds> get_sounds(@Header("ClientService") String ClientService,
                                @Header("AuthKey") String key, @Header("Authorization") String authorization,@Header("content-type")String contentType, @Header("UserID")String USerID);

    /**
     * Six-String overload of totalScore. The match id comes first and the player id last, after
     * the headers.
     */
    @GET("matches/totalScoreofParticularMatch")
    Call<TotalScoreREsponse> totalScore(@Query("match_id")String id,@Header("ClientService") String ClientService,
                                        @Header("AuthKey") String key,@Header("Authorization") String authorization,@Header("UserID")String USerID,@Query("player_id")String playerId);


    /**
     * Coach-side score submission with four headers. Playeraddscore posts the same body type to
     * "player/addScoreOfShoots" with only two.
     */
    @POST("shoots/addScoreOfShoots")
    Call<SignupResponse> addscore(@Body AddScoreforShootsRequestParser body, @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key,@Header("content-type")String contentType, @Header("UserID")String USerID,
                                  @Header("Authorization") String authorization
                                  );
    @POST("player/addScoreOfShoots")
    Call<SignupResponse> Playeraddscore(@Body AddScoreforShootsRequestParser body, @Header("ClientService") String ClientService,
                                  @Header("AuthKey") String key

    );

    /**
     * Posts a RoundsandShootsRequestParser. savedRoundadShoots reads rounds and shoots back from
     * "Settings/PreviousSaveRoundsAndShoots".
     */
    @POST("Settings/SaveRoundsAndShoots")
    Call<SignupResponse> addroundshoots(@Body RoundsandShootsRequestParser body, @Header("ClientService") String ClientService,
                                        @Header("AuthKey") String key, @Header("Authorization") String authorization,
                                        @Header("UserID")String userID,@Header("content-type")String contentType);

    /**
     * The reply to round creation is parsed as AddScoreResponse, not as a round type.
     */
    @POST("rounds/createNewRound")
    Call<AddScoreResponse> createnewRound(@Body RoundInitiateRequestParser body, @Header("ClientService") String ClientService,
                                          @Header("AuthKey") String key, @Header("content-type")String contentType, @Header("UserID")String USerID, @Header("Authorization") String authorization

    );


    /**
     * Sends the user both as the UserID header and as the user_id query value. The two arguments
     * are independent, so callers must fill each.
     */
    @GET("Settings/PreviousSaveRoundsAndShoots")
    Call<RoundListingResponse> savedRoundadShoots(@Header("ClientService") String ClientService,
                                        @Header("AuthKey") String key,
                                        @Header("Authorization") String authorization,
                                        @Header("UserID")String userID , @Query("user_id")String user_id);

    /**
     * Only match_id and player_id are sent, as query values, with no headers.
     */
    @GET("Matches/seriesWiseScore")
    Call<SeriesWiseScorePArser> seriesWiseScore(@Query("match_id")String id, @Query("player_id")String player_id
                                     );

}
