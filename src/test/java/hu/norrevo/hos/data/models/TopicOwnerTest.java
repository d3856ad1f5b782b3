/*
 * Builds a topic owner element with jsoup and checks that TopicOwner reads the link text as the
 * name and the link title as the info, and turns the relative link and image paths into absolute
 * addresses on the main host.
 */
package hu.norrevo.hos.data.models;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

public class TopicOwnerTest {
    @Test
    public void ownerOfATopicIsReadFromItsElement() {
        Element owner = Jsoup.parse("<div class=\"owner\"><a href=\"/tag/kovacs.html\" title=\"topikgazda\">"
                + "<img src=\"/dl/faces/small/kovacs.jpg\">kovacs</a></div>").selectFirst("div.owner");

        TopicOwner topicOwner = new TopicOwner(owner);

        assertEquals("kovacs", topicOwner.getName());
        assertEquals("https://garrilia.hu/tag/kovacs.html", topicOwner.getUserPageUrl());
        assertEquals("topikgazda", topicOwner.getInfo());
        assertEquals("https://garrilia.hu/dl/faces/small/kovacs.jpg", topicOwner.getAvatarUrl());
    }
}
