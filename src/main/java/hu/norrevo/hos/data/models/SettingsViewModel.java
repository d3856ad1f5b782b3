package hu.norrevo.hos.data.models;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

public final class SettingsViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> commentSwitchState;
    public final MutableLiveData<Boolean> commentSwitchOff;
    // Whether the user's topics are being loaded; set from background threads.
    public final MutableLiveData<Boolean> stateSource = new MutableLiveData<>(false);
    // Changes (to the update time) whenever the stored user topics are updated; the topic lists
    // observe it under either name.
    public final MutableLiveData<Long> userTopicsStore = new MutableLiveData<>();
    public final MutableLiveData<Long> newTopicsNotifier = userTopicsStore;

    public SettingsViewModel(@NonNull Application application) {
        super(application);

        SharedPreferences appearance = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
        // Read once at construction, and false when the key is absent; the preference is not read
        // again here.
        commentSwitchOff = new MutableLiveData<>(appearance.getBoolean("preferences_appearance_switch_off_comment", false));
        // Holds no value until setCommentSwitch is called.
        commentSwitchState = new MutableLiveData<>();
    }

    public final void notifyUserTopicsChanged() {
        userTopicsStore.postValue(System.currentTimeMillis());
    }

    public final void setLoading(boolean loading) {
        stateSource.postValue(loading);
    }

    public final void setCommentSwitch(boolean state) {
        commentSwitchState.setValue(state);
    }
}
