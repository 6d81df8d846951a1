/*
 * Plays one trailer URL with ExoPlayer inside a fragment, using the arguments that newInstance
 * packs. onViewCreated reads those arguments and any saved state, then wires the custom control
 * buttons and builds a fresh player that starts at once and rewinds and pauses when it ends. The
 * volume, play/pause, zoom and orientation buttons change the player or the activity and swap
 * their own icons, and the volume and orientation taps also log analytics events through the view
 * model. While the fragment is resumed, a coroutine polls the position each second to send one
 * play-trailer event and log quarter marks; onPause cancels it and pauses, and onDestroy releases
 * the player and forces portrait.
 */
package com.galvitia.cgp.ui.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import com.galvitia.cgp.R
import com.galvitia.cgp.data.model.events.MarquageParams
import com.galvitia.cgp.databinding.FragmentVideoPlayerNewBinding
import com.galvitia.cgp.utils.BrcLog
import com.galvitia.cgp.utils.FirebaseEventUtils
import com.galvitia.cgp.utils.listeners.PlayerListener
import com.galvitia.cgp.viewmodel.CPGViewModelFactory
import com.galvitia.cgp.viewmodel.MainViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class VideoPlayerFragmentNew : Fragment(), MediaPlayer.OnPreparedListener {

    private var videoLink: String? = ""
    private var fullScreen = false

    companion object {

        /**
         * Packs the keys read back in onViewCreated; videoId goes under both the id and name keys,
         * so showName ends up equal to the id. playerListener is kept only in the field, so a
         * fragment recreated from its arguments alone has no listener and every playerListener?.
         * call does nothing.
         */
        fun newInstance(
            filmLink: String,
            videoId: String,
            titleTrailer: String?,
            videoType: String?,
            playerListener: PlayerListener?,
            fullScreen: Boolean = true,
            isMute: Boolean = true
        ): VideoPlayerFragmentNew {
            val bundle = Bundle()
            bundle.putString("param-link-trailer", filmLink)
            bundle.putString("param-title-trailer", titleTrailer)
            bundle.putString("param-id_film", videoId)
            bundle.putString("param-name_film", videoId)
            bundle.putBoolean("param-full-screen", fullScreen)
            bundle.putBoolean("param-mute", isMute)

            bundle.putString("param-video_type", videoType)
            val videoPlayerFragmentNew = VideoPlayerFragmentNew()
            videoPlayerFragmentNew.arguments = bundle
            videoPlayerFragmentNew.playerListener = playerListener
            return videoPlayerFragmentNew
        }

        /**
         * This flag lives in the companion, so every instance shares it and it outlives any single
         * fragment. The fullScreenBtn toggle follows the instance's own fullScreen instead.
         */
        var isFullscreen = true

    }

    lateinit var mViewModel: MainViewModel

    @Inject
    lateinit var factory: CPGViewModelFactory

    /**
     * Start position in milliseconds passed to seekTo; replaced by the saved "play_time" after
     * recreation.
     */
    private var mCurrentPosition = 1
    lateinit var binding: FragmentVideoPlayerNewBinding
    private var playerListener: PlayerListener? = null
    lateinit var player: ExoPlayer
    private lateinit var trackSelector: DefaultTrackSelector

    private var playPauseBtn: ImageButton? = null
    private var fullScreenBtn: ImageButton? = null
    private var orientationBtn: ImageButton? = null
    private var volumeBtn: ImageButton? = null
    /**
     * True means volume 0. The initial value is replaced by the "param-mute" argument before the
     * player is built.
     */
    private var isMuted = true
    private var showName: String? = null

    private var showID: String? = null
    private var showNameTracking: String? = null

    private var titleTrailer: String? = ""
    private var job: Job? = null
    /**
     * Nothing in the fragment resets this flag, so the play-trailer event goes out at most once
     * per instance, even across pause and resume.
     */
    private var sendingTracking: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that factory is set before onViewCreated builds
        // the view model.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoPlayerNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            videoLink = getString("video-link", "")
        }
        mViewModel = ViewModelProvider(this, factory).get(MainViewModel::class.java)


        // getBoolean returns false for a missing key, so an instance created without newInstance
        // starts un-zoomed and unmuted.
        arguments?.apply {
            videoLink = getString("param-link-trailer")
            titleTrailer = getString("param-title-trailer")
            showID = getString("param-id_film")
            showName = getString("param-name_film")
            showNameTracking = getString("PARAM_NAME_FILM_TRACKING")
            fullScreen = getBoolean("param-full-screen")
            isMuted = getBoolean("param-mute")
        }

        // Saved state wins over the arguments; the link falls back to the argument value when the
        // saved key is absent.
        savedInstanceState?.let { bundle ->
            mCurrentPosition = bundle.getInt("play_time")
            videoLink = bundle.getString("param-link-trailer") ?: videoLink
        }

        // The listener hears onPlay before the player exists; with a null link no player or
        // controls are set up.
        videoLink?.let {
            playerListener?.onPlay()
            initializeBinding()
            localPlayer(it)
        }
    }

    private fun initializeBinding() {
       
        // The buttons live in the player view's controller layout, so each lookup may give null
        // and every later use is null-checked.
        playPauseBtn = binding.playerView.findViewById(R.id.playPauseBtn)
        fullScreenBtn = binding.playerView.findViewById(R.id.fullScreenBtn)
        orientationBtn = binding.playerView.findViewById(R.id.orientationBtn)
        volumeBtn = binding.playerView.findViewById(R.id.volumeBtn)


        // Passing the current state toggles it: if muted, the volume goes to 0.5 and the icon
        // shows playing. The "activate_sound" event is logged on every tap, including taps that
        // mute.
        volumeBtn?.setOnClickListener {
            handlePlayerVolume(isMuted)
            val eventParams = MarquageParams(
                eventNameDTM = "activate_sound",
                videoTitleGascogner = titleTrailer,
                screenNameAmplitude = "catalog::movie_page_screen",
                eventNameAmplitude = "activate_sound",
                videoTypeAmplitude = "autoplay_trailer",
                typeContent = "movie",
                idFilm = showID

            )
            mViewModel.mMarquageEventLogic.logEventFirebase(
                eventParams, requireContext(), "activate_sound"
            )
        }

        orientationBtn?.setOnClickListener {

            // The new orientation is chosen from the current configuration, so in portrait a tap
            // requests landscape and sets fullScreen to true. Only orientationBtn's icon changes
            // here; the zoom mode and fullScreenBtn keep their old state until that button is
            // tapped.
            requireActivity().requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    orientationBtn?.setImageResource(R.drawable.fullscreen_exit_icon)
                    fullScreen = true
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

                } else {
                    orientationBtn?.setImageResource(R.drawable.fullscreen_icon)
                    fullScreen = false
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            playerListener?.onFullScreen(fullScreen)
            val eventParams = MarquageParams(
                eventNameDTM = "fullscreen_cta",
                videoTitleGascogner = titleTrailer,
                screenNameAmplitude = "catalog::movie_page_screen",
                eventNameAmplitude = "fullscreen_cta",
                videoTypeAmplitude = "autoplay_trailer",
                typeContent = "movie",
                idFilm = showID

            )
            mViewModel.mMarquageEventLogic.logEventFirebase(
                eventParams, requireContext(), "fullscreen_cta"
            )

        }

        playPauseBtn?.setOnClickListener {
            // isPlaying is false while buffering even after play was requested, so a tap during
            // buffering calls playVideo again.
            if (player.isPlaying) {
                pauseVideo()
            } else {
                playVideo()
            }
        }

        fullScreenBtn?.setOnClickListener {
            // Both branches just invert fullScreen and apply it; the field is shared with the
            // orientation toggle above.
            if (fullScreen) {
                fullScreen = false
                playInFullscreen(fullScreen)
            } else {
                fullScreen = true
                playInFullscreen(fullScreen)
            }
        }

    }

    /**
     * The argument means "currently muted". initPlayerView passes !isMuted, so with isMuted true
     * it takes the else branch, which keeps isMuted true and sets the volume to 0.
     */
    private fun handlePlayerVolume(isMute : Boolean =true){
        if (isMute) {
            isMuted = false
            player.volume = 0.5f
            volumeBtn?.setImageResource(R.drawable.ic_volume_playing)
        } else {
            isMuted = true

            player.volume = 0f
            volumeBtn?.setImageResource(R.drawable.ic_volume_muted)
        }
    }
    private fun localPlayer(uri: String) {
        // On the first call player is an uninitialized lateinit, and the exception that reading it
        // throws is swallowed here.
        try {
            player.release()
        } catch (e: Exception) {
        }

        trackSelector = DefaultTrackSelector(requireContext())
        player = ExoPlayer.Builder(requireContext())
            .setTrackSelector(trackSelector)
            .build()
        // Attaches the new player to the view and applies the mute state before playback is
        // requested.
        initPlayerView()

        player.apply {
            setMediaItem(MediaItem.fromUri(uri))
            // The seek happens before prepare. It uses milliseconds: 1 on a first start, or the
            // saved position.
            seekTo(mCurrentPosition.toLong())
            setPlaybackSpeed(1f)
            prepare()
            // Only requests playback; it begins once preparation completes.
            playVideo()
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // At the end the player rewinds to 0 and pauses instead of looping, leaving
                    // the first frame and the play icon.
                    if (playbackState == Player.STATE_ENDED) {
                        restartPlayer()
                        BrcLog.d("Player", "End video")
                    }
                }
            })
        }

        // Applies the full-screen argument, which defaults to true in newInstance.
        playInFullscreen(fullScreen)
        seekBarFeature()
    }

    private fun initPlayerView() {
        binding.playerView.player = player
        binding.playerView.controllerAutoShow = false
        
        // Default initialized state of the player the muted value is true
        handlePlayerVolume(!isMuted)
    }

    private fun playVideo() {
        playPauseBtn?.setImageResource(R.drawable.pause_icon)
        player.play()
    }

    fun pauseVideo() {
        playPauseBtn?.setImageResource(R.drawable.play_icon)
        player.pause()
    }

    private fun restartPlayer() {
        player.seekTo(0)
        pauseVideo()
    }

    /**
     * Zoom fills the view and crops the video; fit shows the whole frame with bars.
     */
    private fun playInFullscreen(enable: Boolean) {
        if (enable) {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            fullScreenBtn?.setImageResource(R.drawable.fullscreen_exit_icon)

        } else {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            fullScreenBtn?.setImageResource(R.drawable.fullscreen_icon)
        }
    }

    /**
     * Required by the MediaPlayer interface; the fragment plays through ExoPlayer, so this
     * callback is empty.
     */
    override fun onPrepared(mp: MediaPlayer?) {}

    private fun seekBarFeature() {
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new polling job and stores it in job; onPause cancels it.
        startVideoPositionTracking()
    }

    private fun startVideoPositionTracking() {
        // The scope is not tied to the fragment lifecycle, so cancelling job in onPause is what
        // stops the loop.
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                // Until the duration is known, ExoPlayer reports C.TIME_UNSET, a negative value,
                // so both checks below are skipped.
                val duration = player.duration / 1000
                if (!sendingTracking && duration > 0) {
                    sendingTracking = true
                    FirebaseEventUtils().sendLogPlayTrailer(
                        requireContext(), titleTrailer, true,
                        duration.toInt(), videoLink
                    )
                }
                val currentPosition = player.currentPosition / 1000

                if (duration > 0) {
                    // Marks compare whole seconds. For a 10 s video, quarter is 2.5 and rounds to
                    // 3, so 25 logs at 3 s, 50 at 5 s, 75 at 9 s (rounded quarter times three) and
                    // 100 at 8 s (duration minus 2).
                    val quarter = duration.toFloat() / 4
                    if (currentPosition == quarter.roundToInt().toLong()) {
                        BrcLog.d("25", "video_completion")
                    } else if (currentPosition == (duration.toFloat() / 2).roundToInt().toLong()) {
                        BrcLog.d("50", "video_completion")
                    } else if (currentPosition == (quarter.roundToInt() * 3).toLong()) {
                        BrcLog.d("75", "video_completion")
                    } else if (currentPosition == duration - 2) {
                        BrcLog.d("100", "video_completion")
                    }
                }
                delay(1000) // Check position every second
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the position in milliseconds and also updates mCurrentPosition, which is restored
        // in onViewCreated.
        mCurrentPosition = player.currentPosition.toInt()
        outState.putInt("play_time", mCurrentPosition)
        outState.putString("param-link-trailer", this.videoLink)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Polling stops before the pause. onResume restarts polling but not playback.
        job?.cancel()
        pauseVideo()
    }

    override fun onDestroy() {
        // After release, the activity is forced back to sensor portrait whatever its orientation
        // was, and the listener is told full screen is off before the reference is dropped.
        player.release()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        playerListener?.onFullScreen(false)
        playerListener = null
        super.onDestroy()
    }
}
