/*
 * Holds the list of matching vectors for a scan, rejecting a null application info or a null list
 * when it is built.
 */
package com.dormevia.antipiracy.detection.vectors.specter;

import android.content.pm.ApplicationInfo;

import java.util.List;

import util.exceptions.Preconditions2;

public final class ScanRequest {
    public final List matchingVectors;

    public ScanRequest(ApplicationInfo applicationinfo, List list) {
        Preconditions2.checkNotNullParameter(applicationinfo, "applicationInfo");
        Preconditions2.checkNotNullParameter(list, "matchingVectors");
        matchingVectors = list;
    }
}
