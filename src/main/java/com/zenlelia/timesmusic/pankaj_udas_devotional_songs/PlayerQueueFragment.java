/*
 * Shows the player queue as a list and lets the user play a queued song, clear the whole queue, or
 * download the queued songs. onCreateView copies each entry of Constants.player_queue into the
 * static playerQdata array and binds it through SongListAdapter. The list, buttons and adapter are
 * static so that the static RemoveSongfromPlayerQueue can rebuild or empty the view from outside,
 * which relies on onCreateView having run first. Tapping a row either toggles play and pause of
 * the current song or makes the row current through SetCurrentSong and starts it. The clear
 * button's dialog wipes the stored queue, releases the shared MediaPlayer and blanks the
 * current-song fields.
 */
package com.zenlelia.timesmusic.pankaj_udas_devotional_songs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.SongListAdapter;
import com.zenlelia.timesmusic.pankaj_udas_devotional_songs.util.Utilities;

import java.lang.reflect.Field;

public class PlayerQueueFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * One String array per queued song, read through Constants column indices such as SONG_TITILE
     * and SONG_URI; the row arrays are the same objects held in Constants.player_queue, since only
     * references are assigned.
     */
    public static String[][] playerQdata = null;

    /**
     * These stay null until onCreateView runs, so static callers such as RemoveSongfromPlayerQueue
     * depend on the fragment having been shown.
     */
    public static ListView   playerQueue_List;
    public static ImageButton imgBtn_Clear,imgBtn_Add;
    public static SongListAdapter playerQueueAdapter;


    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.activity_playlist, container, false);
        CommonMethods.turnOffAllMenus();
        playerQueue_List = (ListView)rootView.findViewById(R.id.playlistListView);
        imgBtn_Clear = (ImageButton)rootView.findViewById(R.id.img_PlayList_Clear);
        imgBtn_Add = (ImageButton)rootView.findViewById(R.id.img_PlayList_Add);
        playerQueue_List.setScrollingCacheEnabled(false);
        // The inner arrays allocated here are replaced by the queue's own arrays in the loop, so
        // only the outer length (the queue size) has effect.
        playerQdata = new String[Constants.player_queue.size()][7];
        for(int i=0;i<Constants.player_queue.size();i++){
            playerQdata[i] = Constants.player_queue.get(i);
        }
        Constants.displayTitle.setText("Player Queue");
        // downloadQSong later passes this list type to CommonMethods.DownloadAll.
        Constants.iList_Download = 4;
        playerQueueAdapter = new SongListAdapter(MainActivity.cContext, playerQdata, "Player queue", 9);
        playerQueue_List.setAdapter(playerQueueAdapter);
        imgBtn_Clear.setOnClickListener(this);
        imgBtn_Add.setOnClickListener(this);
        playerQueue_List.setOnItemClickListener(this);
        imgBtn_Add.setVisibility(View.VISIBLE);
        imgBtn_Clear.setVisibility(View.VISIBLE);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Reset first, so the list has no bottom padding unless the check below adds it.
        playerQueue_List.setPadding(0,0,0,0);
        int bottom = (int) getResources().getDimension(R.dimen.padding_bottom_General);
        // Leave room at the bottom while the sliding player is shown
        if(MainActivity.mainPlayerDrawer.getVisibility() == View.VISIBLE
                && ((Activity) MainActivity.cContext).findViewById(R.id.slidingPlayerContainer).getVisibility() == View.VISIBLE){
            playerQueue_List.setPadding(0,0,0,bottom);
        }
        CommonMethods.turnOffAllMenus();
        CommonMethods.loadAd(rootView);
        return rootView;
    }

    /**
     * Rebuilds the list from Constants.player_queue after an entry has been removed elsewhere.
     * While songs remain it copies each entry into a fresh playerQdata and sets a new adapter on
     * the list. An empty queue instead clears the stored queue, hides both buttons and detaches
     * the adapter.
     */
    public static void RemoveSongfromPlayerQueue(){
        if(Constants.player_queue.size()>0){
            playerQdata = new String[Constants.player_queue.size()][5];
            for(int i=0;i<Constants.player_queue.size();i++){
                playerQdata[i] = Constants.player_queue.get(i);
                SongListAdapter adapter = new SongListAdapter(MainActivity.cContext, playerQdata, "Player queue", 9);
                playerQueue_List.setAdapter(adapter);
            }
        }
        else{
            CommonMethods.ClearPlayerQueue(MainActivity.cContext);
            imgBtn_Add.setVisibility(View.GONE);
            imgBtn_Clear.setVisibility(View.GONE);
            playerQueue_List.setAdapter(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the child fragment manager through reflection
        try{
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }catch (Exception e) {
            // Any reflection failure, for example the field not existing on this Fragment class,
            // is rethrown unchecked from onDetach.
            throw new RuntimeException(e);
        }
    }



    @Override
    public void onClick(View v) {
        // Only the clear button is handled; a click on the add button, which also uses this
        // listener, has no effect.
        if (v.getId() == R.id.img_PlayList_Clear) {
            DisplayAlert(MainActivity.cContext);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // position indexes playerQdata directly, so the row order must match the adapter's rows,
        // which holds while the adapter is built from this same array.
        CommonMethods.callFlurryAgentForUserPath(MainActivity.cContext, "Player Queue", playerQdata[position][Constants.SONG_TITILE], "Song");
        // A song that is absent is appended both to the in-memory queue and to the stored queue;
        // the toast shows the new size as its 1-based position, e.g. a queue that grows to 3
        // reports position 3.
        if(CommonMethods.CheckSongExistsinPlayerQueue(playerQdata[position])==false){
            Constants.player_queue.add(playerQdata[position]);
            CommonMethods.addtoPlayerQue(MainActivity.cContext, playerQdata[position]);
            Toast.makeText(MainActivity.cContext, "Added song in player queue at position "+Constants.player_queue.size(), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(MainActivity.cContext, "Song already exists in player queue", Toast.LENGTH_SHORT).show();
        }

        // The label is looked up from the item's root view, the whole window tree, not from the
        // row; a stored duration such as 4.35 is shown as 4:35.
        TextView duration = (TextView)itemView.getRootView().findViewById(R.id.songTotalDurationLabel);
        duration.setText(playerQdata[position][Constants.SONG_DURATION].replace(".", ":"));
        CommonMethods.setBackgroundImage(itemView, playerQdata[position][Constants.IMAGE_URI2], itemView.getContext());

        // For the song already current, with a player present and the YouTube view not showing,
        // the visible button reveals the state: a visible play button means paused, so playback
        // resumes, otherwise it pauses. Without a player, or while the YouTube view is showing,
        // the song is made current again and restarted.
        if(Constants.strCurrentSong_URL.equalsIgnoreCase(playerQdata[position][Constants.SONG_URI].toString())){
            Toast.makeText(MainActivity.cContext, "Song is playing currently", Toast.LENGTH_SHORT).show();

            if(GenericOnTouchListner.mediaPlayer!=null && MainActivity.youTubeView!=null && !(MainActivity.youTubeView.getVisibility()==View.VISIBLE)){
                if(MainActivity.playButton.getVisibility()==View.VISIBLE){
                    GenericOnTouchListner.playButtonClick(MainActivity.playButton);
                }
                else{
                    GenericOnTouchListner.pauseButtonClick(MainActivity.pauseButton);
                }
            }
            else{
                SetCurrentSong(position);
                MainActivity.firePlayButtonTouch(playerQdata[position][Constants.SONG_URI].toString());
            }
        }
        else{
            // A different song is made current, highlighted in the list and started.
            SetCurrentSong(position);
            CommonMethods.setItemSelected(itemView);
            MainActivity.firePlayButtonTouch(playerQdata[position][Constants.SONG_URI].toString());
        }
    }


    /**
     * Copies the row's columns into the Constants current-song fields and stores the whole row as
     * the download button's tag; onItemClick calls it before firePlayButtonTouch, so these fields
     * already describe the song being started.
     */
    public void SetCurrentSong(int position){
        Constants.strCurrentSong_Name = playerQdata[position][Constants.SONG_TITILE].toString();
        Constants.strCurrentSong_URL = playerQdata[position][Constants.SONG_URI].toString();
        Constants.strCurrentSong_Thumbnail_URL  = playerQdata[position][Constants.IMAGE_URI].toString();
        Constants.strCurrentSong_Artist_Name = playerQdata[position][Constants.ARTIST_NAME].toString();
        Constants.strCurrentSong_Duration = playerQdata[position][Constants.SONG_DURATION].toString();
        Constants.strCurrentSong_Panel_URL = playerQdata[position][Constants.IMAGE_URI2].toString();
        MainActivity.download.setTag(playerQdata[position]);
    }

    /**
     * show() comes before setContentView because AlertDialog installs its own layout when first
     * shown, which would replace a layout set earlier. The findViewById calls that follow
     * therefore find the custom layout's views.
     */
    private void DisplayAlert(Context context){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_with_title_text_twobtns);
        TextView title = (TextView)dialog.findViewById(R.id.dialogTitle);
        title.setText(R.string.dialog_remove_item_title);
        TextView msgText = (TextView)dialog.findViewById(R.id.dialog_message);
        msgText.setText(R.string.dialog_remove_item);
        final Button posBtn = (Button)dialog.findViewById(R.id.positiveButton);
        final Button negBtn = (Button)dialog.findViewById(R.id.negativeButton);
        // These overwrite the remove-item texts set just above, so the dialog always shows the
        // clear-queue title and message.
        title.setText(context.getResources().getString(R.string.dialog_clearPQ_title));
        msgText.setText(context.getResources().getString(R.string.dialog_clearPQ_message));

        negBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming empties the stored queue and the list, tears down playback, hides the drawer
        // and both buttons, and resets every current-song field to empty, so no song counts as
        // current afterwards.
        posBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonMethods.ClearPlayerQueueFromDatabase(MainActivity.cContext);
                playerQueue_List.setAdapter(null);
                if(GenericOnTouchListner.mediaPlayer!=null){
                    try {
                        // stop runs inside the try; release and nulling run even when it throws.
                        // The field is nulled afterwards, which ends the SeekBarHandler loop.
                        GenericOnTouchListner.mediaPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        GenericOnTouchListner.mediaPlayer.release();
                        GenericOnTouchListner.mediaPlayer = null;
                    }
                }
                MainActivity.mainPlayerDrawer.setVisibility(View.GONE);
                // SeekBarHandler's loop also requires this flag to be true, so clearing it stops
                // seek-bar updates.
                MainActivity.isViewOn = false;
                Toast.makeText(MainActivity.cContext, "Player queue cleared !", Toast.LENGTH_SHORT).show();
                imgBtn_Add.setVisibility(View.GONE);
                imgBtn_Clear.setVisibility(View.GONE);
                playerQueueAdapter.notifyDataSetChanged();
                Constants.strCurrentSong_Name = "";
                Constants.strCurrentSong_URL = "";
                Constants.strCurrentSong_Thumbnail_URL = "";
                Constants.strCurrentSong_Artist_Name = "";
                Constants.strCurrentSong_Duration = "";
                Constants.strCurrentSong_Panel_URL = "";
                MainActivity.download.setTag("");

            }
        });

    }

    /**
     * Downloads the songs in playerQdata using the list type set in onCreateView when a network is
     * available; otherwise it shows the network alert and downloads nothing.
     */
    public void downloadQSong(){
        if(Utilities.isNetworkAvailable(MainActivity.cContext)){
            CommonMethods.DownloadAll(playerQdata, MainActivity.cContext,Constants.iList_Download);
        }
        else
        {
            CommonMethods.openNetworkAlert(MainActivity.cContext);
        }
    }
}
