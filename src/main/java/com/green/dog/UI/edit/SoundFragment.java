/*
 * Shows the five notification sounds for the contact held in MainActivity's profile, with a check
 * on the one matching its current sound, and lets the user preview or pick one. onCreate reads the
 * profile and builds the item maps before any view exists. setupViews runs later from the binding
 * subclass's onViewChanged, once the three view fields are assigned, and wires the toolbar, the
 * loader and the adapter. Picking a row sends the contact's full current settings with the new
 * sound name to the API. On success it updates the session, the contact store and the profile,
 * then pops the screen. Previews keep a single MediaPlayer, which is released when the view is
 * destroyed.
 */
package com.green.dog.UI.edit;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.green.dog.R;
import com.green.dog.AppLogic.ApiClientInstance;
import com.green.dog.AppLogic.ResponseParser;
import com.green.dog.AppLogic.params.ContactsCallback;
import com.green.dog.AppLogic.params.ContactsResponse;
import com.green.dog.AppLogic.params.base.response.ApiResponse;
import com.green.dog.AppLogic.database.ContactStore;
import com.green.dog.AppLogic.model.AccountSession;
import com.green.dog.AppLogic.model.ContactRecord;
import com.green.dog.AppLogic.params.notification.NotificationParams;
import com.green.dog.UI.callback.ActionCallback;
import com.green.dog.UI.commonView.LoaderView;
import com.green.dog.UI.commonView.LoaderViewImpl;
import com.green.dog.UI.navigation.FragmentNavigator;
import com.green.dog.UI.settings.sound.adapter.SoundAdapter;
import com.green.dog.UI.settings.sound.adapter.SoundSelectionListener;
import com.green.dog.config.PrefsHelper;
import com.green.dog.main.MainActivity;
import com.green.dog.translation.Translator;
import com.green.dog.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoundFragment extends Fragment implements SoundSelectionListener {

    /**
     * Not assigned in this class: the subclass's view lookup fills rootLayout, toolbar and
     * recyclerView, and they must be non-null before setupViews runs.
     */
    RelativeLayout rootLayout;

    Toolbar toolbar;

    RecyclerView recyclerView;

    /**
     * Each map holds "name" (translated label), "file" (sound id sent to the server and used for
     * playback) and "selected" (Boolean); list order is the position later given to
     * onItemSelected.
     */
    List<HashMap<String, Object>> soundItems;
    LoaderView loadingView;
    /**
     * The activity's contact profile; its sound is changed and written back only after the server
     * accepts a save.
     */
    ContactRecord settings;
    /**
     * The current preview player; a new preview releases the previous one.
     */
    MediaPlayer mediaPlayer;

    /**
     * Optional; run after a successful save and before the screen is popped.
     */
    ActionCallback listener;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public SoundFragment() {
        // Created here so the list exists before onCreate fills it, and the adapter wraps this
        // same instance.
        soundItems = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be MainActivity with profile already set, because buildSoundList reads its
        // sound right after.
        settings = ((MainActivity) getActivity()).profile;

        buildSoundList();
    }

    void setupViews() {

        // Falls back to the phone number when the name is empty.
        toolbar.setTitle(settings.getName().equalsIgnoreCase("") ? settings.getPhone() : settings.getName());
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without saving anything.
                FragmentNavigator.popBackStackAndRefresh(getActivity());
            }
        });

        // The loader must exist before saveSound, which shows and hides it.
        addLoadingView();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        SoundAdapter adapter = new SoundAdapter(soundItems, getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    /////////////////////////////////////////////////////////////
    // MARK: - Loading View
    /////////////////////////////////////////////////////////////
    private void addLoadingView() {
        loadingView = LoaderViewImpl.create(getActivity());
        rootLayout.addView(loadingView);
    }

    /////////////////////////////////////////////////////////////
    // MARK: - Methods
    /////////////////////////////////////////////////////////////
    private void buildSoundList() {
        // The match is case-insensitive, so a stored sound "S2" checks the "s2" row; a stored
        // value matching none leaves every row unchecked.
        HashMap<String, Object> item1 = new HashMap<>();
        item1.put("name", Translator.translate("sound", "default"));
        item1.put("file", "default");
        item1.put("selected", settings.getSound().equalsIgnoreCase(item1.get("file").toString()));

        HashMap<String, Object> item2 = new HashMap<>();
        item2.put("name", Translator.translate("sound", "s1"));
        item2.put("file", "s1");
        item2.put("selected", settings.getSound().equalsIgnoreCase(item2.get("file").toString()));

        HashMap<String, Object> item3 = new HashMap<>();
        item3.put("name", Translator.translate("sound", "s2"));
        item3.put("file", "s2");
        item3.put("selected", settings.getSound().equalsIgnoreCase(item3.get("file").toString()));

        HashMap<String, Object> item4 = new HashMap<>();
        item4.put("name", Translator.translate("sound", "s3"));
        item4.put("file", "s3");
        item4.put("selected", settings.getSound().equalsIgnoreCase(item4.get("file").toString()));

        HashMap<String, Object> item5 = new HashMap<>();
        item5.put("name", Translator.translate("sound", "s4"));
        item5.put("file", "s4");
        item5.put("selected", settings.getSound().equalsIgnoreCase(item5.get("file").toString()));

        soundItems.add(item1);
        soundItems.add(item2);
        soundItems.add(item3);
        soundItems.add(item4);
        soundItems.add(item5);
    }

    public void saveSound(final String soundName) {

        // Stays visible until one of the callbacks hides it.
        loadingView.show();

        final AccountSession session = PrefsHelper.loadUserSettings(getContext());

        // Every field except the sound is copied from the current profile, so the request changes
        // only the sound.
        NotificationParams params = new NotificationParams(
                session,
                settings.getPhone(),
                settings.getName(),
                settings.getColor(),
                settings.getLed(),
                settings.getNotification(),
                soundName,
                settings.getVibration(),
                settings.getGroup());

        ApiClientInstance.getInstance(getContext()).setContactSetting(params, new ContactsCallback() {
            @Override
            public void onSuccess(ContactsResponse success) {

                // Left before the answer came: no activity or context is left to update.
                if (!isAdded()) return;

                loadingView.hide();

                // Updates the stored session with the values returned by the server.
                session.setBones(success.getBones());
                session.setReferral(success.getReferral());
                PrefsHelper.saveUserSettings(getContext(), session);

                ContactStore.saveContacts(success.getContacts());

                // The profile changes only here, after the server has accepted the new sound.
                settings.setSound(soundName);

                ((MainActivity) getActivity()).profile = settings;

                // Runs before the pop, while this fragment is still attached.
                if (listener != null)
                    listener.run();

                FragmentNavigator.popBackStackAndRefresh(getActivity());
            }

            @Override
            public void onError(ApiResponse error) {

                // The error code picks one of three messages; any code other than local-generic or
                // no-connection gets the server message.
                loadingView.hide();

                if (error.getError().getCode() == ResponseParser.LOCAL_GENERIC) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "localGeneric"), Translator.translate("common", "ok"));
                } else if (error.getError().getCode() == ResponseParser.NO_CONNECTION) {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "noInternet"), Translator.translate("common", "ok"));
                } else {
                    CommonUtils.showAlert(getContext(), Translator.translate("error", "serverGeneric"), Translator.translate("common", "ok"));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the preview player when the screen's views go away.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /////////////////////////////////////////////////////////////
    // MARK: - Sound selection
    /////////////////////////////////////////////////////////////
    @Override
    public void playSound(String soundName) {

        // Maps the sound id to a raw resource with case-insensitive checks, so "S3" plays s3; any
        // other id, including "default", leaves 0.
        int resource = 0;
        if (soundName.equalsIgnoreCase("s1"))
            resource = R.raw.s1;

        if (soundName.equalsIgnoreCase("s2"))
            resource = R.raw.s2;

        if (soundName.equalsIgnoreCase("s3"))
            resource = R.raw.s3;

        if (soundName.equalsIgnoreCase("s4"))
            resource = R.raw.s4;

        // Releases the previous player so only one is held at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = MediaPlayer.create(getContext(), resource);
        // Frees the player as soon as playback ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        mediaPlayer.start();
    }

    @Override
    public void onItemSelected(int position) {
        // Turns the row position into its sound id; for example, position 2 gives "s2".
        saveSound(soundItems.get(position).get("file").toString());
    }
}
