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

/**
 * Handles the program-list download result and saves its lists and songs through CommonMethods and
 * the ORMLite DAOs.
 */
public class ProgramListBroadcastReceiver extends BroadcastReceiver {
    Context publicContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        publicContext  =context;
        // Both extras must be present. A missing action1 or returnResponse ends in a
        // NullPointerException on equalsIgnoreCase.
        final String action = intent.getStringExtra("action1");

        String response = intent.getStringExtra("returnResponse");
        if(action.equalsIgnoreCase("com.sonymusic.sonyjive.ProgramListDownloadComplete")){
            if(response.equalsIgnoreCase("failed")){
                Toast.makeText(context, "Error getting main lists", Toast.LENGTH_LONG).show();
            }
            else
            {
                JSONObject obj = null;
                String status = "";
                try {
                    obj = new JSONObject(response);
                    JSONObject responseObject = obj.getJSONObject("status");
                    // A status_code of 200 becomes the string "200" below. A missing code gives
                    // "0". If the status object is absent, status stays "" but obj is already
                    // parsed.
                    int nSuccess = responseObject.optInt("status_code");
                    status = status+nSuccess;
                }
                catch (Exception e) {

                }
                Log.e("PLBR", status);
                // obj != null only says the response parsed as JSON. The block then runs when the
                // status is 200, or whatever the status when albums_tracks is null.
                if(obj != null && (status.equalsIgnoreCase("200")||obj.isNull("albums_tracks"))){
                    JSONArray jArrayProgrammed_list;
                    JSONArray jArrayAlbums_list;
                    JSONArray jArrayArtists_list;

                    DataBaseHelper databaseHelper = DataBaseHelper.getSingleTonDatabase(context);
                    // Stays 0 unless albums_details supplies an id. It must be read before the
                    // track loop below, which attaches the album for album songs.
                    int AlbumId=0;
                    try{
                        if(!obj.isNull("programmed_lists")){
                            // The category is chosen by searching the whole response text, not
                            // only the programmed_lists array.
                            if(obj.toString().contains("Featured Playlists")){
                                jArrayProgrammed_list = obj.getJSONArray("programmed_lists");
                                CommonMethods.saveProgramList(context, obj, "Featured Playlists");
                            }
                            else
                            {
                                jArrayProgrammed_list = obj.getJSONArray("programmed_lists");
                                CommonMethods.saveProgramList(context, obj, "banner_list");

                                for(int i=0;i<jArrayProgrammed_list.length();i++){
                                    JSONObject temp = jArrayProgrammed_list.getJSONObject(i);
                                }
                            }

                        }

                        if(!obj.isNull("albums_list")){
                            jArrayAlbums_list = obj.getJSONArray("albums_list");
                            CommonMethods.saveAlbums(context,obj);

                            for(int i=0;i<jArrayAlbums_list.length();i++){
                                JSONObject temp = jArrayAlbums_list.getJSONObject(i);
                            }

                        }
                        if(!obj.isNull("albums_details")){
                            JSONObject albums_details = obj.getJSONObject("albums_details");
                            AlbumId = albums_details.getInt("id");
                        }

                        if(!obj.isNull("artists")){
                            jArrayArtists_list = obj.getJSONArray("artists");
                            CommonMethods.saveArtists(context, obj);

                            for(int i=0;i<jArrayArtists_list.length();i++){
                                JSONObject temp = jArrayArtists_list.getJSONObject(i);
                            }
                        }

                        String cat = "banner_songs";
                        JSONArray jarr = null;
                        // Only one song source is used, checked in the order
                        // programmed_list_details, items_by_tag, then album_tracks. That source
                        // also sets the category stored with each song.
                        if (!obj.isNull("programmed_list_details") || !obj.isNull("items_by_tag") || !obj.isNull("albums_details") || !obj.isNull("album_tracks")) {
                            Log.e("ProgramListDetails", "ProgramListDetails");
                            if(!obj.isNull("programmed_list_details")) {
                                jarr = obj.getJSONArray("programmed_list_details");
                                cat = "banner_songs";
                            }
                            else if (!obj.isNull("items_by_tag")) {
                                jarr = obj.getJSONArray("items_by_tag");
                                cat = "top20";
                            }else{
                                jarr = obj.getJSONArray("album_tracks");
                                cat = "albumSongs";
                            }
                                for(int i=0;i<jarr.length();i++){
                                    JSONObject temp = jarr.getJSONObject(i);
                                    Dao<SongTable, Integer> dao_song = databaseHelper.getSongTableDao();
                                    SongTable temp_song = new SongTable();
                                    temp_song.setAlpha(false);
                                    temp_song.setArtistName(temp.optString("primary_artist"));
                                    temp_song.setCategory(cat);
                                    temp_song.setDuration(temp.optString("duration"));
                                    temp_song.setFromAlbumDetailsApi(false);
                                    temp_song.setFromBannerApi(true);
                                    temp_song.setFromDiscoverApi(false);
                                    temp_song.setFromLangApi(false);
                                    temp_song.setImage_uri(temp.optString("image_uri"));
                                    temp_song.setInPlayerQ(false);
                                    temp_song.setIs_favourite(false);
                                    temp_song.setItemId(temp.optString("item_id"));
                                    // SongTable's NOT NULL columns: the reply names no list, panel, video or order
                                    temp_song.setProgrammedListTable("");
                                    temp_song.setPanelImage_uri(temp.optString("image_uri"));
                                    temp_song.setYouTube_uri("");
                                    temp_song.setSeqNo("" + i);
                                    if(!cat.equalsIgnoreCase("top20") && !cat.equalsIgnoreCase("albumSongs")){
                                        databaseHelper.getProgrammedListTabaleDao();
                                    }
                                    if(cat.equalsIgnoreCase("albumSongs")){
                                        AlbumTable album = new AlbumTable();
                                        Dao<AlbumTable, Integer> dao_albums = databaseHelper.getAlbumTabaleDao();
                                        try
                                        {
                                            // queryForEq returns a list. With no match, get(0)
                                            // throws, and the song is saved without an album.
                                            album = dao_albums.queryForEq("albmId", AlbumId).get(0);
                                            temp_song.setAlbum(album);
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                    temp_song.setSong_url(temp.optString("product_uri"));
                                    temp_song.setSongTitle(temp.optString("title"));
                                    temp_song.setTrackid(temp.optString("item_id"));
                                    if(cat.equalsIgnoreCase("albumSongs")){
                                        // Album songs use the numeric id as the track id,
                                        // overriding item_id set just above.
                                        temp_song.setTrackid(temp.optInt("id")+"");
                                    }
                                    if(cat.equalsIgnoreCase("banner_songs") || cat.equalsIgnoreCase("albumSongs")){
                                        temp_song.set_Id(temp.optInt("id"));
                                    }
                                    else
                                    {
                                        int intTrackId = (int)(Math.random() * Integer.MAX_VALUE);
                                        try{
                                            intTrackId = Integer.parseInt(temp.optString("id")) ;
                                        }
                                        catch(Exception e){
                                        }
                                        temp_song.set_Id(intTrackId);
                                    }
                                    try
                                    {
                                        // Delete then createOrUpdate replaces any stored row for
                                        // this song. Errors are swallowed so one bad song does not
                                        // stop the loop.
                                        dao_song.delete(temp_song);
                                        dao_song.createOrUpdate(temp_song);
                                    }
                                    catch(Exception e)
                                    {
                                    }
                                    Log.e("SavingSong", temp.optString("title"));
                                }
                            }
                    } catch (Exception e) {
                        // Any other failure, such as a missing array, abandons the remaining
                        // saves.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
