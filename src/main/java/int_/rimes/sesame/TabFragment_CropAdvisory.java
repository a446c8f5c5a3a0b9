/*
 * Shows a live list of announcements read from the ANNOUNCEMENT_TABLE_NAME node of the Firebase
 * Realtime Database, either all of them or only those whose townShipId matches a township picked
 * in a searchable dialog. getTownship fills two parallel lists, display names for the dialog and
 * ids at the same positions, and a pick either rebinds the unfiltered mMessageAdapter (id 0) or
 * builds mFilterMessageAdapter from an equalTo query. Each row can play its voice clip through a
 * PlayAudio task, which shares the mMediaPlayer and progress_dialog fields with pauseAudio. Text
 * shown to the user goes through Rabbit.zg2uni when the device is detected as Unicode. mContext
 * must be set in onAttach before onCreate reads it, and onViewCreated must build mMessageAdapter
 * before onStart starts it.
 */
package int_.rimes.sesame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import int_.rimes.sesame.model.Announcement;
import int_.rimes.sesame.model.AnnouncementViewHolder;
import int_.rimes.sesame.model.TownShip;
import int_.rimes.sesame.utils.SesamePreferences;
import int_.rimes.sesame.utils.language.MMLanguageDetect;
import int_.rimes.sesame.utils.language.Rabbit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import static int_.rimes.sesame.utils.CommonConstants.ANNOUNCEMENT_TABLE_NAME;
import static int_.rimes.sesame.utils.CommonConstants.LOCALE_MYANMAR;
import static int_.rimes.sesame.utils.SharedPrefHelper.PREF_PARAM_LANGUAGE_CODE;

public class TabFragment_CropAdvisory extends Fragment implements View.OnClickListener{

    private static final String TAG = "TabFragment_CropAdvisor";
    private Context mContext;
    private RecyclerView mRecyclerVeiwAnnouncementMessage;

    private LinearLayoutManager mManager;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter<Announcement, AnnouncementViewHolder>  mMessageAdapter;
    /**
     * Bound to the townShipId query; stays null until a township other than id 0 is picked, which
     * is why every use checks for null.
     */
    private FirebaseRecyclerAdapter<Announcement, AnnouncementViewHolder>  mFilterMessageAdapter;
    private ImageView mImageViewSentTextMessage;
    /**
     * mTownshipList and mTownshipId are parallel: position p in each describes the same township,
     * and position 0 holds the unfiltered choice with id 0.
     */
    private ArrayList<String> mTownshipList = new ArrayList<>();
    private ArrayList<Integer> mTownshipId = new ArrayList<>();
    private SpinnerDialog mSpinnerDialog;
    private TextView mTextViewTownship;
    /**
     * Stays -1 until the dialog reports a pick; 0 then means "show everything".
     */
    private int mSelectTownshipId = -1;
    private EditText mEditTextAnnouncementMessage;

    private HashMap<String,TownShip> mHashMapTownShip = new HashMap<>();
    /**
     * Read once in onCreate; the row binders instead ask MMLanguageDetect again on each bind.
     */
    private boolean isSupportUnicode = false;
    /**
     * The one player shared by PlayAudio and pauseAudio; each new PlayAudio puts a fresh player
     * here, so pauseAudio acts on whichever clip was started last, from any row.
     */
    private MediaPlayer mMediaPlayer;
    private ImageView mImageViewSentVoiceMessage;

    private int mSelectTownshipIdSendTextMessage = -1;
    private int mSelectTownshipIdSendVoiceMessage = -1;
    private String mSelectTownshipName = null;
    private String mSelectTownshipNameSendTextMessage = null;
    private String mSelectTownshipNameSendVoiceMessage = null;
    private FirebaseAuth mAuth;
    /**
     * Holds the dialog of the latest PlayAudio; it is dismissed on completion, on a load failure
     * or by Pause in the filtered list.
     */
    private ProgressDialog progress_dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreate, the adapters and PlayAudio all build views and players from this
        // context.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Depends on mContext, so it only works after onAttach has run.
        isSupportUnicode = MMLanguageDetect.instanceOf(mContext).isUniCode();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTownship();

        mAuth = FirebaseAuth.getInstance();

        // Signs in with a fixed account. The outcome is only logged, and nothing in this class
        // waits for it before the adapters query the database.
        mAuth.signInWithEmailAndPassword("advisory.user@mail.example","PASSWORD_PLACEHOLDER").addOnCompleteListener(
                new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()){
                            Log.e(TAG, "onComplete: success > "+task.getResult().getUser().getEmail() );
                        }else{
                            Log.e(TAG, "onComplete: error > "+task.getException() );
                        }
                    }
                }
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain text_view_township and recycler_view_crop_advisory, which
        // onViewCreated looks up.
        return inflater.inflate(R.layout.tab_fragment_nodata, container,false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabase = mFirebaseDatabase.getReference() ;

        // Registered on the database root, so onDataChange fires for a change anywhere under it,
        // not just under the announcement node.
        mDatabase.addValueEventListener(mValueChangeListener);

        mTextViewTownship = (TextView)view.findViewById(R.id.text_view_township);
        mTextViewTownship.setOnClickListener(this);
        if (isSupportUnicode){
            mTextViewTownship.setHint(Rabbit.zg2uni(getString(R.string.lbl_choose_township_to_filter)));
        }else{
            mTextViewTownship.setHint(getString(R.string.lbl_choose_township_to_filter));
        }

        mRecyclerVeiwAnnouncementMessage = (RecyclerView)view.findViewById(R.id.recycler_view_crop_advisory);
        mRecyclerVeiwAnnouncementMessage.setHasFixedSize(true);

        mManager = new LinearLayoutManager(getActivity());
        // reverseLayout draws adapter position 0 at the bottom, so later children of the node
        // appear above earlier ones.
        mManager.setReverseLayout(true);
        mManager.setStackFromEnd(true);
        mRecyclerVeiwAnnouncementMessage.setLayoutManager(mManager);

        // Called here so mMessageAdapter is non-null by the time onStart calls startListening on
        // it without a check.
        bindAnnouncementData();

        String mStrHintMessageText = getString(R.string.title_search_township);
        mStrHintMessageText = isSupportUnicode?Rabbit.zg2uni(mStrHintMessageText):mStrHintMessageText;

        // The cast requires the fragment to be hosted directly by an Activity. The dialog gets the
        // same mTownshipList object that getTownship fills later.
        mSpinnerDialog = new SpinnerDialog((Activity) mContext,mTownshipList,mStrHintMessageText);

        // A dialog position maps to an id by index, e.g. position 0 gives id 0 (all townships) and
        // position 3 gives mTownshipId.get(3), the third entry of TownshipHelper.TOWNSHIP_ID.
        mSpinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                Log.e(TAG, "onClick: name: "+item+", position: "+position );
                mTextViewTownship.setText(item);
                mSelectTownshipId = mTownshipId.get(position);
                mSelectTownshipName = item;
                // Id 0 drops the filter: the filtered adapter stops, and bindAnnouncementData
                // builds and sets a fresh unfiltered adapter.
                if (mSelectTownshipId == 0){
                    if (mFilterMessageAdapter!=null){
                        mFilterMessageAdapter.stopListening();
                    }
                    bindAnnouncementData();
                }else{
                    // The unfiltered adapter stops so that only the filtered query keeps listening
                    // while a township is selected.
                    if (mMessageAdapter!=null){
                        mMessageAdapter.stopListening();
                    }

                    // Matches only children whose townShipId child equals the selected id. The
                    // child name here must match the stored key exactly.
                    Query FILTER_QUERY = mDatabase.child(ANNOUNCEMENT_TABLE_NAME).orderByChild("townShipId").equalTo(mSelectTownshipId);

                    filterAnnouncementData(FILTER_QUERY);

                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only mMessageAdapter follows the fragment lifecycle. mFilterMessageAdapter keeps
        // listening until another choice replaces it or the view is destroyed.
        mMessageAdapter.startListening();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so the unfiltered list only receives updates while the fragment is
        // started.
        mMessageAdapter.stopListening();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated adds the listener again and shows the unfiltered list in the next view.
        mDatabase.removeEventListener(mValueChangeListener);
        if (mFilterMessageAdapter != null) {
            mFilterMessageAdapter.stopListening();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A clip still playing stops with the fragment.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    ValueEventListener mValueChangeListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The position comes from mMessageAdapter's count even while the filtered adapter is
            // on screen. With 5 rows it asks for position 5, one past the last index.
            mRecyclerVeiwAnnouncementMessage.scrollToPosition(mMessageAdapter.getItemCount());
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled listener only logs; the list keeps whatever the adapters last showed.
            Log.e(TAG, "onCancelled: error > "+databaseError.getDetails() );
        }
    };

    @Override
    public void onClick(View v) {

        // Only the township label is registered with this listener.
        if (v.getId() == R.id.text_view_township){

            // The dialog opens only after getTownship has filled the list. Before that, a tap does
            // nothing.
            if (mTownshipList.size() > 0){
                mSpinnerDialog.showSpinerDialog();
            }
        }
    }

    /**
     * The whole announcement node with no ordering, so rows follow Firebase's default key order.
     */
    private Query getQuery() {
        return mDatabase.child(ANNOUNCEMENT_TABLE_NAME);
    }

    private void bindAnnouncementData(){

        // Each child under the node is mapped to an Announcement; the adapter keeps the list in
        // step with adds, changes and removals.
        FirebaseRecyclerOptions<Announcement> options = new FirebaseRecyclerOptions.Builder<Announcement>().setQuery(getQuery(),Announcement.class).build();


        // This replaces mMessageAdapter each time it is called; the one it replaces stops
        // listening first.
        if (mMessageAdapter != null) {
            mMessageAdapter.stopListening();
        }
        mMessageAdapter = new FirebaseRecyclerAdapter<Announcement, AnnouncementViewHolder>(options){

            @Override
            public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_announcement,parent,false);
                return new AnnouncementViewHolder(view);
            }


            @Override
            protected void onBindViewHolder(final AnnouncementViewHolder holder, final int position, Announcement model) {

                Log.d(TAG, "onBindViewHolder: ");

                String mStrContent = "";
                // Voice-clip rows show a fixed "listen" label in place of the message text.
                if (model.isIs_voice_clip()){

                    String value = getString(R.string.msg_listen_auduo);
                    if (MMLanguageDetect.instanceOf(mContext).isUniCode()){
                        value = Rabbit.zg2uni(value);
                    }
                    mStrContent = value;

                }else{
                    mStrContent = model.getMessage();
                }



                String mStrTitle = "";
                if (MMLanguageDetect.instanceOf(mContext).isUniCode()){
                    mStrTitle = Rabbit.zg2uni(model.getTitle());
                }else{
                    mStrTitle = model.getTitle();

                }

                // The Play handler reads the Announcement back from the clicked view's tag, so the
                // tag on mImageViewPlay must hold this row's model.
                holder.bindWithPost(model,mStrTitle,mStrContent);

                // Each press makes a new PlayAudio task, which puts a new player into mMediaPlayer
                // before the clip URL is loaded in the background.
                holder.mImageViewPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mImageViewPlay.setVisibility(View.GONE);
                        holder.mImageViewPause.setVisibility(View.VISIBLE);
                        Announcement announcement = (Announcement) v.getTag();

                        PlayAudio playAudioTask = new PlayAudio(holder.mImageViewPlay,holder.mImageViewPause);
                        playAudioTask.execute(announcement.getVoice_clip_url());
                    }
                });

                // Pause restores the buttons and hands over to pauseAudio, which stops the shared
                // player even if it was started from another row.
                holder.mImageViewPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mImageViewPlay.setVisibility(View.VISIBLE);
                        holder.mImageViewPause.setVisibility(View.GONE);
                        pauseAudio(holder.mImageViewPlay,holder.mImageViewPause);
                    }
                });
            }
        };

        // Starts at once so a rebind from the dialog shows data without waiting for the next
        // onStart.
        mMessageAdapter.startListening();
        mRecyclerVeiwAnnouncementMessage.setAdapter(mMessageAdapter);
    }

    /**
     * Builds the filtered list from the given query. Rows bind as in bindAnnouncementData, except
     * that Pause here also dismisses progress_dialog.
     */
    private void filterAnnouncementData(Query mQuery) {
        Log.e(TAG, "bindAnnouncementData: ------ called -------"  );
        FirebaseRecyclerOptions<Announcement> options = new FirebaseRecyclerOptions.Builder<Announcement>().setQuery(mQuery,Announcement.class).build();

        // The previous filtered adapter stops before it is replaced, so only one township query
        // listens at a time.
        if (mFilterMessageAdapter != null) {
            mFilterMessageAdapter.stopListening();
        }
        mFilterMessageAdapter = new FirebaseRecyclerAdapter<Announcement, AnnouncementViewHolder>(options){

            @Override
            public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_announcement,parent,false);
                return new AnnouncementViewHolder(view);
            }


            @Override
            protected void onBindViewHolder(final AnnouncementViewHolder holder, final int position, Announcement model) {

                Log.e(TAG, "onBindViewHolder: "+model.getMessage() );
                String mStrContent = "";
                if (model.isIs_voice_clip()){

                    String value = getString(R.string.msg_listen_auduo);
                    if (MMLanguageDetect.instanceOf(mContext).isUniCode()){
                        value = Rabbit.zg2uni(value);
                    }
                    mStrContent = value;

                }else{
                    mStrContent = model.getMessage();
                }

                String mStrTitle = "";
                if (MMLanguageDetect.instanceOf(mContext).isUniCode()){
                    mStrTitle = Rabbit.zg2uni(model.getTitle());
                }else{
                    mStrTitle = model.getTitle();

                }

                holder.bindWithPost(model,mStrTitle,mStrContent);

                holder.mImageViewPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.mImageViewPlay.setVisibility(View.GONE);
                        holder.mImageViewPause.setVisibility(View.VISIBLE);
                        Announcement announcement = (Announcement) v.getTag();


                        PlayAudio playAudioTask = new PlayAudio(holder.mImageViewPlay,holder.mImageViewPause);
                        playAudioTask.execute(announcement.getVoice_clip_url());
                    }
                });

                holder.mImageViewPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (progress_dialog != null){
                            progress_dialog.dismiss();
                        }

                        holder.mImageViewPlay.setVisibility(View.VISIBLE);
                        holder.mImageViewPause.setVisibility(View.GONE);
                        pauseAudio(holder.mImageViewPlay,holder.mImageViewPause);
                    }
                });
            }
        };

        mFilterMessageAdapter.startListening();
        // Clearing the adapter first drops the old rows before the filtered adapter is attached.
        mRecyclerVeiwAnnouncementMessage.setAdapter(null);
        mRecyclerVeiwAnnouncementMessage.setAdapter(mFilterMessageAdapter);

        mFilterMessageAdapter.onAttachedToRecyclerView(mRecyclerVeiwAnnouncementMessage);
        mFilterMessageAdapter.notifyDataSetChanged();
    }


    /**
     * prepare() blocks the calling thread until the URL is ready. On completion, or when the clip
     * fails to load, the buttons are restored and the player is released.
     */
    private void playAudio(String mUrl , final ImageView image_view_play,final ImageView image_view_pause){

        mMediaPlayer = new MediaPlayer();

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
            mMediaPlayer.setAudioAttributes(builder.build());
        }else{
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(mUrl));
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    image_view_play.setVisibility(View.VISIBLE);
                    image_view_pause.setVisibility(View.GONE);
                    mp.stop();
                    mp.release();

                }
            });
            mMediaPlayer.prepare();

            mMediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            image_view_play.setVisibility(View.VISIBLE);
            image_view_pause.setVisibility(View.GONE);
            mMediaPlayer.release();
        }
    }
    /**
     * Does nothing until a player has been created; otherwise it restores the buttons, then stops
     * and releases the shared player.
     */
    private void pauseAudio(final ImageView image_view_play,final ImageView image_view_pause){
        if (mMediaPlayer != null){
            image_view_play.setVisibility(View.VISIBLE);
            image_view_pause.setVisibility(View.GONE);
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    private void getTownship(){
        // onActivityCreated runs again for each new view, so the lists are filled afresh.
        mTownshipId.clear();
        mTownshipList.clear();
        // id 0 stands for "all townships"
        mTownshipId.add(0);
        // The ids follow the 0 entry in array order, e.g. a TOWNSHIP_ID of three ids gives
        // mTownshipId [0, id1, id2, id3] with four entries. Positions line up with mTownshipList
        // only if the name arrays have the same length and order as TOWNSHIP_ID.
        for (int townshipId:
                TownshipHelper.TOWNSHIP_ID) {
            mTownshipId.add(townshipId);

        }

        // Chooses which name array to show from the stored language code; the ids stay the same
        // for both languages.
        boolean isMyanmar = isMyanmarLanguage();
        if (isMyanmar){
            String[] townshipsMyanmar = TownshipHelper.TOWNSHIPS_MM;
            if (isSupportUnicode){
                // This first label pairs with id 0 at position 0.
                mTownshipList.add(Rabbit.zg2uni("\u103b\u1019\u102d\u1033\u1014\u101a\u1039\u1021\u102c\u1038\u101c\u1036\u102f\u1038"));
            }else{
                mTownshipList.add("\u103b\u1019\u102d\u1033\u1014\u101a\u1039\u1021\u102c\u1038\u101c\u1036\u102f\u1038");
            }
            for (String mStr:
                    townshipsMyanmar) {

                // Each name is converted separately when the device is detected as Unicode.
                if (isSupportUnicode){
                    mStr = Rabbit.zg2uni(mStr);
                }

                mTownshipList.add(mStr);
            }
        }else{
            String[] townshipsEnglish = TownshipHelper.TOWNSHIP_ENG;
            // Pairs with id 0 at position 0, like the first label in the Myanmar branch.
            mTownshipList.add("All Township");
            for (String mStr:
                    townshipsEnglish) {

                mTownshipList.add(mStr);
            }
        }
    }


    private boolean isMyanmarLanguage(){
        SesamePreferences mPrefs = SesamePreferences.newInstance(mContext);
        // Falls back to "en" when no language is stored, which selects the English names.
        String languageCode = mPrefs.getStringValues(PREF_PARAM_LANGUAGE_CODE,"en");
        // compareTo equal to 0 means an exact, case-sensitive match with LOCALE_MYANMAR.
        return languageCode.compareTo(LOCALE_MYANMAR) == 0;
    }


    /**
     * Plays one clip URL. The constructor runs on the calling thread and creates the player,
     * doInBackground loads and starts it off the main thread, onPostExecute handles a load failure
     * on the main thread, and onCompletion restores the screen when the clip ends.
     */
    private class PlayAudio extends AsyncTask<String,Integer,Integer> implements MediaPlayer.OnCompletionListener {

        ImageView mImageViewPlay,mImageViewPause;

        public PlayAudio(ImageView image_view_play, ImageView image_view_pause) {
            this.mImageViewPlay = image_view_play;
            this.mImageViewPause = image_view_pause;

            // Overwrites the shared field, so any earlier player is no longer reachable from
            // pauseAudio or onDestroy.
            mMediaPlayer = new MediaPlayer();

            // API 21 and later describe the stream with AudioAttributes as speech media; older
            // versions only set the music stream type.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes.Builder builder = new AudioAttributes.Builder();
                builder.setLegacyStreamType(AudioManager.STREAM_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
                mMediaPlayer.setAudioAttributes(builder.build());
            }else{
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled. It stays until the clip completes, fails to load or
            // Pause is pressed in the filtered list.
            progress_dialog = new ProgressDialog(mContext);
            progress_dialog.setCancelable(false);
            progress_dialog.setMessage(getString(R.string.msg_playing_voice_message));
            progress_dialog.show();

        }

        @Override
        protected Integer doInBackground(String... params) {

            try {

                // Only the first parameter is used as the clip URL.
                mMediaPlayer.setDataSource(mContext,Uri.parse(params[0]));

                // prepare() blocks until the URL is buffered, which is why it runs here rather
                // than on the main thread.
                mMediaPlayer.prepare();
                mMediaPlayer.start();

                // Playback end is delivered to this task's onCompletion.
                mMediaPlayer.setOnCompletionListener(this);

            } catch (IOException e) {
                e.printStackTrace();
                // -1 marks a load failure; the success path returns null, and onPostExecute only
                // tests for non-null.
                return -1;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A clip that failed to load gives the buttons and the screen back and frees the
            // player. Otherwise the dialog and buttons change only when playback completes.
            if (result != null) {
                mImageViewPlay.setVisibility(View.VISIBLE);
                mImageViewPause.setVisibility(View.GONE);
                progress_dialog.dismiss();
                mMediaPlayer.release();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            mImageViewPlay.setVisibility(View.VISIBLE);
            mImageViewPause.setVisibility(View.GONE);

            if (progress_dialog != null){
                progress_dialog.dismiss();
            }

            // Stops and frees the player that just finished, which is the one passed in as mp.
            mp.stop();
            mp.release();
        }
    }
}
