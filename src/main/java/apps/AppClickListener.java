/*
 * Turns a tap on an app row into a store page request for that app's package. The store app link
 * is tried first, and the web page is tried only if starting the first fails. Both links carry a
 * referrer naming the hosting app. The adapter supplies the context and the app supplies the
 * package name.
 */
package apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class AppClickListener implements View.OnClickListener
{
    /**
     * Only its context is used, both to start the activity and to build the referrer.
     */
    public final AppListAdapter adapter;
    public final AppInfo app;
    
    public AppClickListener ( final AppListAdapter adapter, final AppInfo app )
    {
        this.adapter = adapter;
        this.app = app;
    }
    
    @Override
    public void onClick ( final View v )
    {
        final Context context = this.adapter.context;
        // The referrer encodes '=' and '&' as %3D and %26 so it stays one query value. Example:
        // host package com.example.app gives
        // referrer=utm_source%3Dcom_example_app%26utm_medium%3Dapplist.
        final Intent intent = new Intent( "android.intent.action.VIEW", Uri.parse( "market://details?id=" + app.getPackageName() + "&referrer=utm_source%3D" + this.adapter.context.getPackageName().replace( '.', '_' ) + "%26utm_medium%3Dapplist" ) );
        // NEW_TASK is needed because the context may not be an activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.addFlags( Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // Same link as the web page, for devices with no handler for the market scheme.
        final Intent intent2 = new Intent( "android.intent.action.VIEW", Uri.parse( "https://play.google.com/store/apps/details?id=" + app.getPackageName() + "&referrer=utm_source%3D" + this.adapter.context.getPackageName().replace( '.', '_' ) + "%26utm_medium%3Dapplist" ) );
        intent2.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent2.addFlags( Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
        intent2.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // Any exception from the first start, such as no matching activity, falls back to the web
        // link.
        try
        {
            context.startActivity( intent );
        }
        catch ( Exception ex )
        {
            try
            {
                context.startActivity( intent2 );
            }
            catch ( Exception ex2 )
            {
            }
        }
    }
}
