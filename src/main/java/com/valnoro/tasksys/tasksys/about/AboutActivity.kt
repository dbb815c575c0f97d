/*
 * Shows an About screen whose preference list reports the app version, the last update time, the
 * last known location and the real-time tracking status. The activity only hosts the nested
 * preference fragment and maps the toolbar up arrow to back. The fragment fills the static
 * summaries when its view is created. It asks RTLTrackManager and KeychainManager once for the
 * current location and status, then registers a listener for later changes. Every update is posted
 * through a Handler and written into preferences looked up by their string-resource keys, and the
 * listener is removed in onDestroyView.
 */
package com.valnoro.tasksys.tasksys.about

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.valnoro.common.generics.IObjectResult
import com.valnoro.common.keychain.KeychainManager
import com.valnoro.common.manager.AppCompatActivityManager
import com.valnoro.common.manager.ApplicationManager
import com.valnoro.common.manager.locale.LocaleManager
import com.valnoro.common.model.tasksys.realtime.RTLTrackStatus
import com.valnoro.common.utility.AppUtils
import com.valnoro.common.utility.Utils
import com.valnoro.tasksys.R
import com.valnoro.tasksys.databinding.ActivityAboutBinding
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager
import java.util.Calendar
import java.util.Date

class AboutActivity : AppCompatActivityManager()
{
    /**
     * Set in onCreate and unwrapped with !!, so it must not be read before setContentView has run.
     */
    private var mBinding: ActivityAboutBinding? = null

    override fun onCreate( savedInstanceState: Bundle? )
    {
        super.onCreate( savedInstanceState )

        mBinding = DataBindingUtil.setContentView( this, R.layout.activity_about )
        val binding = mBinding!!

        setSupportActionBar( binding.toolbarContent.toolbar )
        // The toolbar was just installed as the action bar, so supportActionBar is non-null here.
        supportActionBar!!.setHomeAsUpIndicator( R.drawable.nav_back )
        supportActionBar!!.setDisplayHomeAsUpEnabled( true )
        // Each onCreate commits a fresh SettingsFragment into the settings container, replacing
        // any fragment restored there.
        supportFragmentManager
            .beginTransaction()
            .replace( R.id.settings, SettingsFragment() )
            .commit()
    }

    override fun onOptionsItemSelected( item: MenuItem ): Boolean
    {
        return when ( item.itemId )
        {
            android.R.id.home ->
            {
                // The up arrow behaves like the back action and consumes the event.
                onBackPressed()
                true
            }

            else ->
            {
                super.onOptionsItemSelected( item )
            }
        }
    }

    class SettingsFragment : PreferenceFragmentCompat()
    {
        /**
         * Created in onCreateView, and all preference writes from callbacks are posted through it.
         */
        private lateinit var mHandler: Handler
        /**
         * Kept so that onDestroyView unregisters the same instance that onCreateView registered.
         */
        private var rtlTrackManagerListener: RTLTrackManager.RTLTrackManagerListener? = null

        override fun onCreatePreferences( savedInstanceState: Bundle?, rootKey: String? )
        {
            setPreferencesFromResource( R.xml.about_preferences, rootKey )
        }

        override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View?
        {
            val view = super.onCreateView( inflater, container, savedInstanceState )
            // Handler() binds to the looper of the calling thread, which is where posted updates
            // will run.
            mHandler = Handler()

            val versionNamePreference = findPreference<Preference>( getString( R.string.version_name_key ) )
            val lastUpdatePreference = findPreference<Preference>( getString( R.string.last_updated_key ) )
            val updateTime = AppUtils.appLastUpdatedTime( inflater.context )
            versionNamePreference?.summary = Utils.getAppVersionName( inflater.context )

            // A zero update time leaves the preference's existing summary untouched.
            if ( lastUpdatePreference != null && updateTime != 0.toLong() )
            {
                lastUpdatePreference.summary = Utils.dateToString( ApplicationManager.getDateFormat(), Date( updateTime ) )
            }

            // Failures of both one-shot queries are ignored, so those summaries stay as defined in
            // the XML until a value arrives.
            RTLTrackManager.getInstance().tryGetLastKnownLocation()
                .getResult( object : IObjectResult<Location>
                {
                    override fun success( location: Location )
                    {
                        updateLocation( location )
                    }

                    override fun failed( e: java.lang.Exception )
                    {
                        // Do nothing.
                    }
                } )

            KeychainManager.tryGetRTLTrackStatus( inflater.context )
                .getResult( object : IObjectResult<RTLTrackStatus>
                {
                    override fun success( rtlStatus: RTLTrackStatus )
                    {
                        updateRTLTrackStatus( rtlStatus )
                    }

                    override fun failed( e: java.lang.Exception )
                    {
                        // Do nothing.
                    }
                } )

            // Keeps the screen live after the one-shot queries, and each change goes through the
            // same update methods.
            rtlTrackManagerListener = object : RTLTrackManager.RTLTrackManagerListener
            {
                override fun onTrackStatusChanged( newStatus: RTLTrackStatus )
                {
                    updateRTLTrackStatus( newStatus )
                }

                override fun onLocationChanged( newLocation: Location )
                {
                    updateLocation( newLocation )
                }
            }
            RTLTrackManager.getInstance().registerListener( rtlTrackManagerListener )

            return view
        }

        override fun onDestroyView()
        {
            super.onDestroyView()
            // Without this the singleton manager would keep calling into a fragment whose views
            // are gone.
            RTLTrackManager.getInstance().unregisterListener( rtlTrackManagerListener )
        }

        private fun updateLocation( location: Location )
        {
            // Callbacks may arrive off the handler thread. The context check skips the update when
            // the fragment was detached before the post ran, since getString needs a context.
            mHandler.post( {
                 if ( context != null && location != null )
                 {
                     val locationPreference = findPreference<Preference>( getString( R.string.last_known_loc_key ) )
                     locationPreference?.summary = "${ location.latitude }, ${ location.longitude }"
                 }
            })
        }

        private fun updateRTLTrackStatus( rtlStatus: RTLTrackStatus )
        {
            mHandler.post( {
                if ( context != null )
                {
                    val trackStatusPreference = findPreference<Preference>( getString( R.string.track_status_key ) )
                    val locTrackUpdateFreq = findPreference<Preference>( getString( R.string.loc_track_freq_key ) )
                    val lastStatusUpdate = findPreference<Preference>( getString( R.string.last_status_sync_key ) )
                    val nextStatusUpdate = findPreference<Preference>( getString( R.string.next_status_sync_key ) )

                    if ( trackStatusPreference != null )
                    {
                        // The title becomes the tracking text, a space, then the on or off text
                        // uppercased with the locale from LocaleManager.
                        val enabledTxt = ( if ( rtlStatus.shouldTrack() ) R.string.on else R.string.off )
                        trackStatusPreference.title =
                            "${ this.getString( R.string.tracking ) } ${ this.getString( enabledTxt ).uppercase( LocaleManager.getLocale( this@SettingsFragment.context ) ) }"
                    }

                    // Shows the raw interval followed directly by the seconds notation string,
                    // with no space between them.
                    locTrackUpdateFreq?.summary = "${ rtlStatus.reportingIntervalInSeconds }${ this.getString( R.string.seconds_notation ) }"

                    lastStatusUpdate?.summary = Utils.dateToString( ApplicationManager.getDateTimeFormat(), rtlStatus.currentTime )

                    if ( nextStatusUpdate != null )
                    {
                        // The next sync time is currentTime plus nextQueryInMilliSeconds, so
                        // 10:00:00 plus 90000 ms gives 10:01:30.
                        val calendar = Calendar.getInstance()
                        calendar.time = rtlStatus.currentTime
                        calendar.add( Calendar.MILLISECOND, rtlStatus.nextQueryInMilliSeconds )
                        nextStatusUpdate.summary = Utils.dateToString( ApplicationManager.getDateTimeFormat(), calendar.time )
                    }
                }
            } )
        }
    }
}
