/*
 * Handles the broadcast sent when a catalogue download completes; the JSON reply arrives in the
 * returnResponse extra. After the action check, a reply of "failed" shows a toast; any other reply
 * is parsed and its status code read. Programmed lists, albums and artists are handed to
 * CommonMethods for storage. One song list is written row by row into SongTable through the shared
 * DataBaseHelper. An albums_details section supplies the album id that album tracks are linked to.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.AlbumTable;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.DataBaseHelper;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.database.SongTable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramListBroadcastReceiver extends BroadcastReceiver {
    Context publicContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        publicContext  =context;
        // Both extras are dereferenced without null checks, so the sender must set action1 and
        // returnResponse.
        final String action = intent.getStringExtra("action1");

        String response = intent.getStringExtra("returnResponse");
        if(action.equalsIgnoreCase("com.sonymusic.sonyjive.ProgramListDownloadComplete")){
            if(response.equalsIgnoreCase("failed")){
                Toast.makeText(context, "Error getting main lists", Toast.LENGTH_LONG).show();
            }
            else
            {
                JSONObject jsonResponse = null;
                String status = "";
                try {
                    jsonResponse = new JSONObject(response);
                    JSONObject statusObject = jsonResponse.getJSONObject("status");
                    // A status_code of 200 becomes the string "200" below. A missing code gives
                    // "0". If the status object is absent, status stays "" but jsonResponse is already
                    // parsed.
                    int nStatusCode = statusObject.optInt("status_code");
                    status = status+nStatusCode;
                }
                catch (Exception e) {

                }
                Log.e("PLBR", status);
                // jsonResponse != null only says the response parsed as JSON. The block then runs when the
                // status is 200, or whatever the status when albums_tracks is null.
                if(jsonResponse != null && (status.equalsIgnoreCase("200")||jsonResponse.isNull("albums_tracks"))){
                    JSONArray jArrayProgrammed_list;
                    JSONArray jArrayAlbums_list;
                    JSONArray jArrayArtists_list;

                    DataBaseHelper databaseHelper = DataBaseHelper.getSingleTonDatabase(context);
                    int AlbumId=0;
                    try{
                        if(!jsonResponse.isNull("programmed_lists")){
                            // The whole reply's text is searched, so the phrase appearing anywhere
                            // in it, not only inside programmed_lists, chooses the Featured
                            // Playlists category; otherwise the lists are saved as banner_list.
                            if(jsonResponse.toString().contains("Featured Playlists")){
                                jArrayProgrammed_list = jsonResponse.getJSONArray("programmed_lists");
                                CommonMethods.saveProgramList(context, jsonResponse, "Featured Playlists");
                            }
                            else
                            {
                                jArrayProgrammed_list = jsonResponse.getJSONArray("programmed_lists");
                                CommonMethods.saveProgramList(context, jsonResponse, "banner_list");

                                for(int i=0;i<jArrayProgrammed_list.length();i++){
                                    JSONObject temp = jArrayProgrammed_list.getJSONObject(i);
                                }
                            }

                        }

                        if(!jsonResponse.isNull("albums_list")){
                            jArrayAlbums_list = jsonResponse.getJSONArray("albums_list");
                            CommonMethods.saveAlbums(context,jsonResponse);

                            for(int i=0;i<jArrayAlbums_list.length();i++){
                                JSONObject temp = jArrayAlbums_list.getJSONObject(i);
                            }

                        }
                        if(!jsonResponse.isNull("albums_details")){
                            JSONObject albums_details = jsonResponse.getJSONObject("albums_details");
                            // getInt throws when id is missing or not numeric; that jumps to the
                            // outer catch and skips the artists and songs sections as well.
                            AlbumId = albums_details.getInt("id");
                        }

                        if(!jsonResponse.isNull("artists")){
                            jArrayArtists_list = jsonResponse.getJSONArray("artists");
                            CommonMethods.saveArtists(context, jsonResponse);

                            for(int i=0;i<jArrayArtists_list.length();i++){
                                JSONObject temp = jArrayArtists_list.getJSONObject(i);
                            }
                        }

                        String cat = "banner_songs";
                        JSONArray jArraySongs = null;
                        // albums_details alone also opens this block; the final branch then reads
                        // album_tracks, and if that is missing the throw lands in the outer catch
                        // and no songs are written.
                        if (!jsonResponse.isNull("programmed_list_details") || !jsonResponse.isNull("items_by_tag") || !jsonResponse.isNull("albums_details") || !jsonResponse.isNull("album_tracks")) {
                            Log.e("ProgramListDetails", "ProgramListDetails");
                            // Precedence is programmed_list_details, then items_by_tag, then
                            // album_tracks, and the choice sets the category stored on every song;
                            // e.g. a reply holding both items_by_tag and album_tracks stores only
                            // top20 songs.
                            if(!jsonResponse.isNull("programmed_list_details")) {
                                jArraySongs = jsonResponse.getJSONArray("programmed_list_details");
                                cat = "banner_songs";
                            }
                            else if (!jsonResponse.isNull("items_by_tag")) {
                                jArraySongs = jsonResponse.getJSONArray("items_by_tag");
                                cat = "top20";
                            }else{
                                jArraySongs = jsonResponse.getJSONArray("album_tracks");
                                cat = "albumSongs";
                            }
                                for(int i=0;i<jArraySongs.length();i++){
                                    JSONObject track = jArraySongs.getJSONObject(i);
                                    Dao<SongTable, Integer> dao_song = databaseHelper.getSongTableDao();
                                    SongTable song = new SongTable();
                                    song.setAlpha(false);
                                    song.setArtistName(track.optString("primary_artist"));
                                    song.setCategory(cat);
                                    song.setDuration(track.optString("duration"));
                                    song.setFromAlbumDetailsApi(false);
                                    // Every row is flagged as coming from the banner API, whatever
                                    // its category.
                                    song.setFromBannerApi(true);
                                    song.setFromDiscoverApi(false);
                                    song.setFromLangApi(false);
                                    song.setImage_uri(track.optString("image_uri"));
                                    song.setInPlayerQ(false);
                                    song.setIs_favourite(false);
                                    song.setItemId(track.optString("item_id"));
                                    // SongTable's NOT NULL columns: the reply names no list, panel, video or order
                                    song.setProgrammedListTable("");
                                    song.setPanelImage_uri(track.optString("image_uri"));
                                    song.setYouTube_uri("");
                                    // Keeps the reply's order as text, "0" for the first track.
                                    song.setSeqNo("" + i);
                                    if(!cat.equalsIgnoreCase("top20") && !cat.equalsIgnoreCase("albumSongs")){
                                        databaseHelper.getProgrammedListTabaleDao();
                                    }
                                    if(cat.equalsIgnoreCase("albumSongs")){
                                        AlbumTable album = new AlbumTable();
                                        Dao<AlbumTable, Integer> dao_albums = databaseHelper.getAlbumTabaleDao();
                                        try
                                        {
                                            // Links the song to the stored album whose albmId
                                            // equals the albums_details id (0 when that section
                                            // was absent). If none matches, get(0) throws, the
                                            // trace is printed and the song is saved without an
                                            // album.
                                            album = dao_albums.queryForEq("albmId", AlbumId).get(0);
                                            song.setAlbum(album);
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                    song.setSong_url(track.optString("product_uri"));
                                    song.setSongTitle(track.optString("title"));
                                    song.setTrackid(track.optString("item_id"));
                                    if(cat.equalsIgnoreCase("albumSongs")){
                                        // Album tracks use the numeric id as track id; a missing
                                        // id gives "0", because optInt defaults to 0.
                                        song.setTrackid(track.optInt("id")+"");
                                    }
                                    // Banner and album songs take id directly, 0 when missing.
                                    // top20 songs parse id from its text and fall back to a random
                                    // int from 0 up to but not including Integer.MAX_VALUE when it
                                    // is absent or not a number, so such rows get a new key on
                                    // each save.
                                    if(cat.equalsIgnoreCase("banner_songs") || cat.equalsIgnoreCase("albumSongs")){
                                        song.set_Id(track.optInt("id"));
                                    }
                                    else
                                    {
                                        int intTrackId = (int)(Math.random() * Integer.MAX_VALUE);
                                        try{
                                            intTrackId = Integer.parseInt(track.optString("id")) ;
                                        }
                                        catch(Exception e){
                                        }
                                        song.set_Id(intTrackId);
                                    }
                                    try
                                    {
                                        // Deleting by the same id first makes createOrUpdate write
                                        // a fresh row. Any database error is swallowed, so that
                                        // song is skipped and the loop continues.
                                        dao_song.delete(song);
                                        dao_song.createOrUpdate(song);
                                    }
                                    catch(Exception e)
                                    {
                                    }
                                    Log.e("SavingSong", track.optString("title"));
                                }
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
