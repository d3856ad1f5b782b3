/*
 * Holds four untyped slots whose meaning the constructor sets and each method assumes when it
 * casts them. The kind-3 constructor sets up fragment bookkeeping. owner holds the list of added
 * fragments, byKey a HashMap from a fragment's who string to its FragmentAccess, and extras a
 * HashMap of saved Bundles; the add, remove, find and state methods work on these. Other methods
 * read the same slots as a database and statements, a printer and locale, or a Context, message
 * and Runnable.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentAccess;
import androidx.fragment.app.RetainedFragments;
import androidx.room.SharedStatement;
import androidx.room.u8b0_2;
import androidx.room.EntityInserter;

import com.talrobex.misc.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import buckets.Bucket;
import buckets.Slot;
import connectivity.Callback;
import containers.CacheKey;
import containers.LongSparseMap;
import period.PeriodReader;
import period.PeriodRenderer;
import sqlite.Statement;
import time.TimePeriod;
import transport.Owner;
import viewmodel.CommentsViewModel;

// Multi-role store; which fields are in use depends on the constructor.
public final class FragmentStore implements hu.norrevo.hos.data.api.user.UserTopicsCallback {
    /**
     * A HashMap of FragmentAccess by who string, a PeriodReader, or the message text shown by the
     * sync callbacks.
     */
    public Object byKey;
    /**
     * A Locale, the saved-state HashMap, a Runnable, a statement holder, or the Callback recorded
     * by shutdown.
     */
    public Object extras;
    /**
     * Added-fragment list, database, PeriodRenderer, Context, or the lock object used by shutdown.
     */
    public Object owner;
    /**
     * RetainedFragments, a statement holder, or the Owner notified by shutdown.
     */
    public Object sink;

    public FragmentStore() {

    }

    /**
     * extras stays null, so printPeriod passes a null Locale to the printer.
     */
    public FragmentStore(PeriodRenderer printer, PeriodReader reader) {
        owner = printer;
        byKey = reader;
        extras = null;
        sink = null;
    }

    /**
     * Checks the printer, then the period, in that order. The buffer is sized with
     * printer.printedLength before printing into it.
     */
    public String printPeriod(TimePeriod period) {
        final PeriodRenderer printer = (PeriodRenderer) owner;
        if (printer == null) {
            throw new UnsupportedOperationException("Printing not supported");
        }
        if (period == null) {
            throw new IllegalArgumentException("Period must not be null");
        }
        final Locale locale = (Locale) extras;
        StringBuffer buf = new StringBuffer(printer.printedLength(period, locale));
        printer.printTo(buf, period, locale);
        return buf.toString();
    }

    /**
     * Keys cleared by removeActiveFragment keep a null value in byKey, and each one appears here
     * as a null element.
     */
    public ArrayList getActiveFragmentsList() {
        ArrayList arrayList = new ArrayList<>();
        for (FragmentAccess stateManager : (Collection<FragmentAccess>) ((HashMap) this.byKey).values()) {
            arrayList.add(stateManager != null ? stateManager.ㅞ : null);
        }
        return arrayList;
    }

    /**
     * Unlike getActiveFragmentsList, this skips null entries and returns the FragmentAccess
     * objects themselves.
     */
    public ArrayList getAllFragments() {
        ArrayList arrayList = new ArrayList<>();
        for (FragmentAccess stateManager : (Collection<FragmentAccess>) ((HashMap) this.byKey).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Tests each entry's own who string against the tag, then searches its children through
     * FragmentAccess.findInChildren. The first non-null hit wins, so ties follow HashMap iteration
     * order.
     */
    public Fragment findFragment(String tag) {
        for (FragmentAccess stateManager : (Collection<FragmentAccess>) ((HashMap) this.byKey).values()) {
            if (stateManager != null) {
                Fragment fragment = stateManager.ㅞ;
                if (!tag.equals(FragmentAccess.who(fragment))) {
                    // Not this one; search its child fragments.
                    fragment = FragmentAccess.findInChildren(fragment, tag);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Kind 3 builds the fragment collections and leaves sink null. Kind 4 uses sparse maps and a
     * CacheKey. Any other kind gets three Buckets built with 256 and 0, plus an array of 32 Slot
     * references.
     */
    public FragmentStore(final int kind) {
        if (kind != 3) {
            if (kind != 4) {
                this.owner = new Bucket(256, 0);
                this.byKey = new Bucket(256, 0);
                this.extras = new Bucket(256, 0);
                this.sink = new Slot[32];
                return;
            }
            this.owner = new LongSparseMap();
            this.byKey = new SparseArray<>();
            this.extras = new CacheKey();
            this.sink = new LongSparseMap();
            return;
        }
        this.owner = new ArrayList<>();
        this.byKey = new HashMap<>();
        this.extras = new HashMap<>();
    }

    /**
     * Executes the statement taken from the SharedStatement in sink, between calls on the database
     * in owner. The finally block makes its database call and hands the statement back to sink
     * even when execute throws.
     */
    public void deleteAll() {
        ((u8b0_2) this.owner).㰧();
        Statement statement = ((SharedStatement) this.sink).㗒();
        ((u8b0_2) this.owner).ㅞ();
        try {
            statement.execute();
            ((u8b0_2) this.owner).ʟ();
        } finally {
            ((u8b0_2) this.owner).ਪ();
            ((SharedStatement) this.sink).ঽ(statement);
        }
    }

    /**
     * Same sequence as deleteAll, but with the statement from extras and parameter 1 bound before
     * the database call that precedes execute.
     */
    public void deleteByName(final String s) {
        ((u8b0_2) this.owner).㰧();
        Statement statement = ((SharedStatement) this.extras).㗒();
        if (s == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, s);
        }
        ((u8b0_2) this.owner).ㅞ();
        try {
            statement.execute();
            ((u8b0_2) this.owner).ʟ();
        } finally {
            ((u8b0_2) this.owner).ਪ();
            ((SharedStatement) this.extras).ঽ(statement);
        }
    }

    /**
     * owner must be a Context and extras a Runnable. Shows the text from byKey plus a suffix in a
     * toast, then runs the Runnable.
     */
    @Override
    public void onFailed() {
        AppUtils.makeSuccessToast((Context) this.owner, (String) this.byKey + ", friss\u00edts").show();
        ((Runnable) this.extras).run();
    }

    /**
     * Like onFailed, but shows the text without the suffix.
     */
    @Override
    public void onSynced() {
        AppUtils.makeSuccessToast((Context) this.owner, (String) this.byKey).show();
        ((Runnable) this.extras).run();
    }

    /**
     * Inserts through the EntityInserter in byKey. The database call in finally runs even if
     * insert throws.
     */
    public void insertItem(CommentsViewModel commentsViewModel) {
        ((u8b0_2) this.owner).㰧();
        ((u8b0_2) this.owner).ㅞ();
        try {
            ((EntityInserter) this.byKey).insert(commentsViewModel);
            ((u8b0_2) this.owner).ʟ();
        } finally {
            ((u8b0_2) this.owner).ਪ();
        }
    }

    /**
     * Returns null both for an unknown key and for one cleared by removeActiveFragment.
     */
    public Fragment getFragmentByKey(final String s) {
        final FragmentAccess stateManager = (FragmentAccess) ((HashMap) this.byKey).get(s);
        if (stateManager != null) {
            return stateManager.ㅞ;
        }
        return null;
    }

    /**
     * A non-null bundle is stored under s, and a null one removes s. Either way, the previous
     * bundle or null is returned.
     */
    public Bundle putFragmentState(final Bundle bundle, final String s) {
        if (bundle != null) {
            return (Bundle) ((HashMap) this.extras).put(s, bundle);
        }

        return (Bundle) ((HashMap) this.extras).remove(s);
    }


    /**
     * The slot is cleared only when byKey maps the who string to this exact instance; a different
     * manager registered under that name stays. The key remains with a null value. The
     * retained-fragment call on sink runs before this check, whatever the map holds.
     */
    public void removeActiveFragment(final FragmentAccess stateManager) {
        final Fragment fragment = stateManager.ㅞ;
        if (FragmentAccess.retainInstance(fragment)) {
            ((RetainedFragments) this.sink).ᤊ(fragment);
        }
        if (((HashMap) this.byKey).get(FragmentAccess.who(fragment)) != stateManager) {
            return;
        }
        final Object previous = ((HashMap) this.byKey).put(FragmentAccess.who(fragment), null);
        if ((FragmentAccess) previous == null) {
            return;
        }
        if (Log.isLoggable("FragmentManager", 2)) {
            fragment.toString();
        }
    }

    /**
     * Registers only when nothing non-null is stored under the who string, so a key cleared to
     * null counts as free and a live duplicate is left alone. If the retain flag changed while
     * detached, sink is updated to match and the flag is cleared.
     */
    public void addActiveFragment(final FragmentAccess stateManager) {
        final Fragment fragment = stateManager.ㅞ;
        final String who = FragmentAccess.who(fragment);
        if (((HashMap) this.byKey).get(who) == null) {
            ((HashMap) this.byKey).put(FragmentAccess.who(fragment), stateManager);
            if (FragmentAccess.retainChangedWhileDetached(fragment)) {
                if (FragmentAccess.retainInstance(fragment)) {
                    ((RetainedFragments) this.sink).ኼ(fragment);
                } else {
                    ((RetainedFragments) this.sink).ᤊ(fragment);
                }
                FragmentAccess.setRetainChangedWhileDetached(fragment, false);
            }
            if (Log.isLoggable("FragmentManager", 2)) {
                fragment.toString();
            }
        }
    }

    /**
     * Returns a copy made under the list lock, so callers can iterate without holding it. The
     * empty check runs outside the lock and returns the shared immutable empty list.
     */
    public List getBackStackEntries() {
        final ArrayList list = (ArrayList) this.owner;
        if (list.isEmpty()) {
            return Collections.emptyList();
        }
        synchronized ((ArrayList) this.owner) {
            return new ArrayList<>((ArrayList) this.owner);
        }
    }

    /**
     * Keeps only the first Callback, recorded under the owner lock. Shutdown is reported at once
     * only if byKey was empty at that moment, and the listener is called outside the lock.
     */
    public void shutdown(Callback status) {
        boolean empty;
        synchronized (this.owner) {
            if ((Callback) this.extras != null) {
                return;
            }
            this.extras = status;
            empty = ((Collection) this.byKey).isEmpty();
        }
        // With nothing pending, report the shutdown right away.
        if (empty) {
            ((Owner) this.sink).listener.onShutdown(status);
        }
    }

    /**
     * Rejects a duplicate with IllegalStateException, then appends under the list lock and marks
     * the fragment added. The contains check runs before the lock is taken.
     */
    public void addFragment(final Fragment fragment) {
        if (((ArrayList) this.owner).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized ((ArrayList) this.owner) {
            ((ArrayList) this.owner).add(fragment);
        }
        FragmentAccess.setAdded(fragment, true);
    }

    /**
     * A fragment not in the list leaves the list unchanged, but its added flag is still cleared.
     */
    public void removeFragment(final Fragment fragment) {
        synchronized ((ArrayList) this.owner) {
            ((ArrayList) this.owner).remove(fragment);
        }
        FragmentAccess.setAdded(fragment, false);
    }

}
