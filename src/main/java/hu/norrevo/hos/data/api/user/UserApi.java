package hu.norrevo.hos.data.api.user;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes of the user's topic lists made ahead of the server's answer. When the server refuses a
 * change, restore puts the topics taken out back into the stored list.
 */
public final class UserApi {
    public static final UserApi INSTANCE = new UserApi();

    private UserApi() {
    }

    /** Adds the topics back to the list of the type (those still in it stay once), then saves. */
    public void restore(TopicType type, List topics) {
        if (topics == null || topics.isEmpty()) {
            return;
        }
        UserTopicsStore store = UserTopicsProvider.store;
        List<Topic> current = new ArrayList<>(store.getTopics(type));
        for (Object topic : topics) {
            if (!current.contains(topic)) {
                current.add((Topic) topic);
            }
        }
        store.putTopics(type, current);
        store.save();
        UserTopicsStore.sendUpdateBroadcast();
    }
}
