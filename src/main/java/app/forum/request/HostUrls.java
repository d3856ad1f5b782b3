package app.forum.request;

import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class HostUrls {
    
    /**
     * Stays null only if the URL compared in the loop is removed from the list, since nothing else
     * assigns it.
     */
    public static final String MAIN_HOST;

    public static final java.util.LinkedHashSet<String> ALL_HOSTS;
    
    public static final java.util.HashSet<String> HOST_NAMES;
    
    static  {
        List<String> list = java.util.Arrays.asList(new String[] {
                "https://garrilia.hu",
                "https://prohardver.hu",
                "https://hardverapro.hu",
                "https://mobilarena.hu",
                "https://gamepod.hu",
                "https://itcafe.hu",
                "https://logout.hu"});
        if (list instanceof Collection) {
            ALL_HOSTS = new java.util.LinkedHashSet<String>(((Collection) (list)));
        } else {
            LinkedHashSet elements = new java.util.LinkedHashSet<String>();
            Iterables.addAll(elements, list);
            ALL_HOSTS = elements;
        }
        HOST_NAMES = new java.util.HashSet<String>();
        String mainHost = null;
        Iterator<String> hosts = ALL_HOSTS.iterator();
        while (hosts.hasNext()) {
            String host = hosts.next();
            String host_ = host.replace("https://", "");
            // The main host is kept apart from the other host names
            if (host.equals("https://garrilia.hu")) {
                mainHost = host_;
            } else {
                HOST_NAMES.add(host_);
            }
        } 
        MAIN_HOST = mainHost;
    }

}
