/*
 * Feeds a spinner with country entries read from the countries.json asset, parsed by Gson into
 * FnacLocale objects and sorted once at construction. The entry with ISO code FRA is placed first,
 * and the rest follow by display name. The same single TextView row serves both the closed spinner
 * and its drop-down. getPositionFor maps an ISO code back to a list index so a caller can
 * preselect an entry.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountrySpinnerAdapter extends BaseAdapter implements SpinnerAdapter
{
    private static final String TAG = CountrySpinnerAdapter.class.getCanonicalName();
    private final List<FnacLocale> mLocales;

    public CountrySpinnerAdapter( Context context )
    {
        super();

        // loadJSONFromAsset returns null when the asset cannot be read.
        String json = loadJSONFromAsset( context );
        //noinspection ConstantConditions
        mLocales = Arrays.asList( new Gson().fromJson( json, FnacLocale[].class ) );
        // Arrays.asList gives a fixed-size list backed by the parsed array, which can be sorted in
        // place but not grown or shrunk.
        Collections.sort( mLocales, new Comparator<FnacLocale>()
        {
            private static final String FRANCE_ISO_CODE = "FRA";

            @Override
            public int compare( FnacLocale left, FnacLocale right )
            {
                // An FRA entry on either side decides the result before names are compared, which
                // pulls it to the front; comparing FRA with BEL gives -1, and comparing BEL with
                // FRA gives 1.
                if ( FRANCE_ISO_CODE.equals( left.getIsoCode() ) )
                {
                    return -1;
                }
                if ( FRANCE_ISO_CODE.equals( right.getIsoCode() ) )
                {
                    return 1;
                }
                // Plain String.compareTo orders by UTF-16 code unit, so it is case- and
                // accent-sensitive; for example "Zambie" sorts before "Égypte" because 'Z' is
                // lower than 'É'.
                return left.getDisplayName().compareTo( right.getDisplayName() );
            }
        } );
    }

    @Override
    public int getCount()
    {
        return mLocales.size();
    }

    @Override
    public FnacLocale getItem( int position )
    {
        return mLocales.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        // Positions serve as ids; the list is not reordered after the constructor sorts it.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        return getDropDownView( position, convertView, parent );
    }

    @Override
    public View getDropDownView( int position, View convertView, ViewGroup parent )
    {
        final TextView view;
        if ( null == convertView )
        {
            // Only new rows are inflated; a recycled view is reused and just gets new text.
            // attachToRoot is false so the spinner adds the row itself.
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.view_account_spinner_item, parent, false ); // NON-NLS
        }

        FnacLocale item = getItem( position );

        // The cast requires the root of view_account_spinner_item to be a TextView.
        view = (TextView)convertView;
        view.setText( item.getDisplayName() );

        return convertView;
    }

    private String loadJSONFromAsset( Context context )
    {
        String json = null;
        try
        {
            InputStream is = context.getAssets().open( "countries.json" );
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection ResultOfMethodCallIgnored
            is.read( buffer );
            is.close();

            // Decoding as UTF-8 keeps accented country names intact.
            json = new String( buffer, "UTF-8" );
        }
        catch ( IOException ex )
        {
            // Any read error is logged and turned into a null result instead of being thrown.
            Log.w( TAG, "Cannot load the countries file name", ex );
            return null;
        }
        return json;
    }

    public int getPositionFor( String isoCode )
    {
        // With no match the result stays 0, the FRA-first entry. The loop does not stop early, so
        // with duplicate codes the last match wins. Matching ignores case, so "fra" finds "FRA",
        // and a null code matches nothing.
        int position = 0;
        for ( int i = 0; i < getCount(); i++ )
        {
            final FnacLocale item = getItem( i );
            if ( item.getIsoCode().equalsIgnoreCase( isoCode ) )
            {
                position = i;
            }
        }

        return position;
    }

    /**
     * Gson fills this type; the SerializedName keys map the JSON fields countryName and code onto
     * these fields.
     */
    public static class FnacLocale
    {
        @SerializedName( "countryName" )
        private String mDisplayName;

        @SerializedName( "code" )
        private String mIsoCode;

        public FnacLocale( String displayName, String isoCode )
        {
            mDisplayName = displayName;
            mIsoCode = isoCode;
        }

        public String getDisplayName()
        {
            return mDisplayName;
        }

        public String getIsoCode()
        {
            return mIsoCode;
        }
    }
}
