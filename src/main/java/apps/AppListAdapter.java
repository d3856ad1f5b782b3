/*
 * Feeds a RecyclerView in one of two modes fixed at construction. Mode 0 shows promoted apps from
 * a list of AppInfo, with name, description, icon and a click to the store. Mode 1 shows shortcut
 * labels from an ordered map loaded from the activity, colored by where they sit relative to the
 * "-" entry. Every callback switches on mode and casts data to the matching type, so mode and the
 * type of data must stay in step.
 */
package apps;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.u36e9_2;

import com.bumptech.glide.Glide;
import com.talrobex.isolated.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import recycler.BaseViewHolder;
import recycler.Presenter;

import app.comments.ui.ImageTextViewHolder;

import resources.Category;

import html.HtmlUtils;

import hu.norrevo.hos.utils.ThemeColors;

public final class AppListAdapter extends Presenter
{
    public final Context context;
    
    /**
     * 0 means apps, any other value means shortcuts; defaults in the switches send every nonzero
     * value to the shortcut branch.
     */
    public final int mode;
    /**
     * Holds a List of AppInfo in mode 0 and a LinkedHashMap of strings in mode 1; replacing it
     * with another type breaks the casts below.
     */
    public Object data;
    
    public AppListAdapter ( final Context context, final ArrayList<AppInfo> apps )
    {
        super();
        mode = 0;
        this.data = apps;
        this.context = context;
    }
    
    public AppListAdapter ( final FragmentActivity activity )
    {
        super();
        mode = 1;
        // The map's insertion order is the display order, since binding indexes into its values by
        // position.
        data = HtmlUtils.loadShortcuts( activity );
        this.context = activity;
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder ( final RecyclerView parent, final int viewType )
    {
        switch ( this.mode )
        {
            case 0:
            {
                // Views are looked up once here and cached on the holder, so binding does no
                // lookups.
                final View inflate = LayoutInflater.from( this.context ).inflate( R.layout.ad_layout, parent, false );
                final AppViewHolder appViewHolder = new AppViewHolder( inflate );
                appViewHolder.iconView = inflate.findViewById( R.id.app_image );
                appViewHolder.nameView = inflate.findViewById( R.id.app_name );
                appViewHolder.descView = inflate.findViewById( R.id.app_desc );
                appViewHolder.container = inflate.findViewById( R.id.rv_rl );
                return appViewHolder;
            }
            default:
            {
                final View inflate = LayoutInflater.from( this.context ).inflate( R.layout.shortcut_item, parent, false );
                final ImageTextViewHolder imageTextViewHolder = new ImageTextViewHolder( inflate );
                imageTextViewHolder.text = inflate.findViewById( R.id.tvShortcut );
                imageTextViewHolder.image = inflate.findViewById( R.id.ivDrag );
                return imageTextViewHolder;
            }
        }
    }
    
    @Override
    public void onBindViewHolder ( final BaseViewHolder holder, final int position )
    {
        switch ( this.mode )
        {
            case 0:
            {
                final AppViewHolder appViewHolder = (AppViewHolder) holder;
                final AppInfo appInfo = ( (List<AppInfo>) this.data ).get( position );
                // The name and the description go through the same conversion; a null description
                // clears the text instead of converting.
                appViewHolder.nameView.setText( u36e9_2.㽨( appInfo.getAppName(), 0 ) );
                if ( appInfo.getAppShortDescription() == null )
                {
                    appViewHolder.descView.setText( (CharSequence) null );
                }
                else
                {
                    appViewHolder.descView.setText( u36e9_2.㽨( appInfo.getAppShortDescription(), 0 ) );
                }
                // Selecting the name view lets a marquee-style text view scroll.
                appViewHolder.nameView.setSelected( true );
                // Icon source by value: empty uses a bundled resource named after the package with
                // dots as underscores (com.example.app gives com_example_app); an http prefix
                // loads the link as is; "@drawable/ic_star" drops the 10-character prefix and
                // loads resource ic_star; anything else loads null. The placeholder shows until
                // the image arrives.
                Glide.with( this.context ).load( TextUtils.isEmpty( appInfo.getAppIcon() ) ? Category.resourceUri( this.context, appInfo.getPackageName().replaceAll( "\\.", "_" ) ) : ( appInfo.getAppIcon().startsWith( "http" ) ? appInfo.getAppIcon() : ( appInfo.getAppIcon().startsWith( "@drawable/" ) ? Category.resourceUri( this.context, appInfo.getAppIcon().substring( 10 ) ) : null ) ) ).placeholder( R.drawable.ic_android_grey600_48dp ).into( appViewHolder.iconView );
                // A new listener is set on every bind, so a recycled row always opens the app it
                // now shows.
                appViewHolder.container.setOnClickListener( new AppClickListener( this, appInfo ) );
                break;
            }
            default:
            {
                final ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;
                // The map values are copied to an array on each bind, so this costs time in
                // proportion to the map size.
                final String value = ( (LinkedHashMap<String, String>) this.data ).values().toArray( new String[0] )[position];
                imageTextViewHolder.text.setText( (CharSequence) value );
                // Finds the position of the "-" key; if there is none, index is -1 and every row
                // takes the last color below.
                final int index = Arrays.asList( ( (LinkedHashMap<String, String>) this.data ).keySet().toArray( new String[0] ) ).indexOf( "-" );
                final Context itemContext = imageTextViewHolder.itemView.getContext();
                final int color;
                // Rows before "-" use the primary text color, the "-" row uses the accent, and
                // rows after it use the fixed color. Example: keys a, -, b give primary, accent,
                // fixed.
                if ( position == index ) color = ThemeColors.getAccentColor( itemContext );
                else if ( position < index ) color = ThemeColors.resolveColorAttribute( itemContext, android.R.attr.textColorPrimary );
                else color = -7829368;
                imageTextViewHolder.text.setTextColor( color );
                // The icon is tinted with the same color as the label.
                imageTextViewHolder.image.setColorFilter( color );
                break;
            }
        }
    }
    
    @Override
    public int getItemCount ()
    {
        switch ( this.mode )
        {
            case 0:
            {
                // Count comes from whichever collection the mode stores.
                return ( (List) this.data ).size();
            }
            default:
            {
                return ( (LinkedHashMap) this.data ).size();
            }
        }
    }
}
