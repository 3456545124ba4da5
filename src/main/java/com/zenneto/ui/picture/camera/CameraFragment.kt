/*
 * Shows a CameraX preview in a fragment, captures one photo to a file, corrects its orientation
 * and passes it to the analyse screen. init runs on resume or when the fragment is shown again. It
 * checks camera permission, picks an output directory and calls startCamera, which binds the
 * preview and capture use cases to the fragment lifecycle once the provider future completes. The
 * capture button plays an animation and then calls takePicture, whose save callback transforms the
 * image and forwards it with the origin key. quitFragment unbinds the provider on pause, hide or
 * destroy, and startCamera replaces the shared provider and capture fields each time it runs.
 */
package com.zenneto.ui.picture.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.account.AccountDao
import com.zenneto.databinding.CameraFragmentBinding
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.TimestampHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.picture.PictureTransformHelper
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.BaseFragment
import com.google.common.util.concurrent.ListenableFuture
import java.io.File

class CameraFragment : BaseFragment() {

    override val fragmentTag: String = "Minor_Camera"

    companion object {
        /**
         * Only the "FROM" string is copied from the bundle, and a null bundle leaves from null,
         * which returnBackFragment treats as the non-edit path.
         */
        fun newInstance(bundle: Bundle?): CameraFragment {
            return CameraFragment().apply {
                bundle?.let {
                    this.from = it.getString("FROM")
                }
            }
        }
    }

    /**
     * Origin key, restored from saved state and sent on with the picture; the value
     * "Pictures_Edit" routes the result through the logged activity.
     */
    var from: String? = null

    lateinit var mActivity: TalravanActivity

    var outputDirectory: File? = null

    /**
     * Starts on the front camera. toggleCamera flips it, and the save callback reads it to set the
     * front-camera flag for flipRotation.
     */
    var cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    /**
     * Future from the latest startCamera call. quitFragment unbinds through it and then sets it to
     * null, so further quits do nothing until startCamera runs again.
     */
    var cameraProvider: ListenableFuture<ProcessCameraProvider>? = null

    var imageCapture: ImageCapture? = null

    lateinit var bind: CameraFragmentBinding

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(bind.container.id, statusBar = false, notStickyNavigationBar = false)
    }

    override fun initOnClickListeners() {
        with(bind) {
            cameraCapture.setOnClickListener {
                // The capture key gates repeated taps while the shutter animation plays; the
                // toggle key is also taken so the camera cannot switch mid-capture. Both are
                // released again when startCamera runs or when a capture fails.
                if (ActionLimiterHelper.blockButton(AccountDao.get()?.id, "CAMERA_CAPTURE")) {
                    // The result of this second block is ignored; only the capture key decides
                    // whether the tap proceeds.
                    ActionLimiterHelper.blockButton(AccountDao.get()?.id, "CAMERA_TOGGLE")
                    bind.cameraCapture.playLottieAnimation(onAnimationEnd = {
                        takePicture()
                    })
                }
            }

            cameraToggle.setOnClickListener {
                if (ActionLimiterHelper.blockButton(AccountDao.get()?.id, "CAMERA_TOGGLE")) {
                    toggleCamera()
                }
            }
        }
    }

    /**
     * Start
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        bind = CameraFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Saved state overrides the value set by newInstance, so the origin survives recreation.
        savedInstanceState?.let {
            this.from = it.getString("SAVEINSTANCE_FROM")
        }
        mActivity = activity as TalravanActivity

        super.onViewCreated(view, savedInstanceState)

        isHidden
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("SAVEINSTANCE_FROM", from)
    }

    override fun onResume() {
        super.onResume()
        init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Showing the fragment repeats the permission check and rebinds, and hiding it unbinds so
        // the camera is not held while hidden.
        if (!hidden) {
            init()
        } else {
            quitFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        quitFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        quitFragment()
    }

    /**
     * Logic
     */

    fun init() {
        // Without permission nothing is bound and the camera starts only on a later init call,
        // such as the next onResume.
        if (PermissionHelper.arePermissionsGranted(PermissionHelper.cameraPermissions)) {
            outputDirectory = getOutputDirectory()
            startCamera()
        } else {
            PermissionHelper.requestCameraPermission(mActivity, this)
        }
    }

    fun startCamera() {
        cameraProvider = ProcessCameraProvider.getInstance(mActivity)

        cameraProvider?.apply {
            // The listener runs on the main thread after the future completes. imageCapture is
            // rebuilt each time, so a capture always uses the current selector.
            addListener({

                imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                    .build()

                try {
                    // Shadows the field. Calling get here does not wait because the future has
                    // already completed.
                    val cameraProvider = cameraProvider?.get()

                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(bind.cameraView.surfaceProvider)

                    // Unbinding first stops the previous camera's use cases from staying bound
                    // after a toggle.
                    cameraProvider?.unbindAll()
                    cameraProvider?.bindToLifecycle(this@CameraFragment, cameraSelector,
                        imageCapture, preview)
                } catch (ex: Exception) {
                    LogHelper.e("CameraFragment/startCamera", ex)
                }
            }, ContextCompat.getMainExecutor(mActivity))
        }

        // Both keys are released as soon as the listener is registered, before binding completes.
        ActionLimiterHelper.releaseButton(AccountDao.get()?.id, "CAMERA_CAPTURE")
        ActionLimiterHelper.releaseButton(AccountDao.get()?.id, "CAMERA_TOGGLE")
    }

    fun takePicture() {
        // Returns without doing anything while no capture use case has been built yet.
        val imageCapture = imageCapture ?: return

        // The file name is a resource format filled with the current time. The same title is given
        // to getCleanedPicture.
        val title = AumApp.getString(R.string.picture_name_format, TimestampHelper
            .getSimpleDateFormat(R.string.timestamp_picture_format, true)
            .format(System.currentTimeMillis()))

        val file = File(outputDirectory, title)

        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()

        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(mActivity),
            object : ImageCapture.OnImageSavedCallback {
                // Releasing both keys here lets the user try again after a failure. On success the
                // keys stay blocked until the next startCamera call.
                override fun onError(exception: ImageCaptureException) {
                    LogHelper.e("CameraFragment/takePicture", exception.message)
                    NotificationHelper.displayNotification(R.string.error)
                    ActionLimiterHelper.releaseButton(AccountDao.get()?.id, "CAMERA_CAPTURE")
                    ActionLimiterHelper.releaseButton(AccountDao.get()?.id, "CAMERA_TOGGLE")
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The flag is true only when the front camera is selected at the moment the
                    // image is saved.
                    val matrix = PictureTransformHelper.flipRotation(mActivity, outputFileResults.savedUri,
                        cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA)

                    val cleanPicture = PictureTransformHelper.getCleanedPicture(title,
                        outputDirectory, outputFileResults.savedUri, matrix)

                    val bundle = Bundle().apply {
                        putParcelable("capture_picture", cleanPicture)
                        putString("FROM", from)
                    }

                    returnBackFragment(bundle)
                }
            })
    }

    fun toggleCamera() {
        this.cameraSelector = when (cameraSelector) {
            CameraSelector.DEFAULT_FRONT_CAMERA -> CameraSelector.DEFAULT_BACK_CAMERA
            else -> CameraSelector.DEFAULT_FRONT_CAMERA
        }

        startCamera()
    }

    fun getOutputDirectory(): File {
        // Uses an app-named folder under the first external media directory. The mkdir result is
        // ignored and the folder's existence is checked instead; if there is no media directory or
        // the folder is missing, the code falls back to internal filesDir.
        return mActivity.externalMediaDirs.firstOrNull()?.let {
            File(it, AumApp.getString(R.string.app_name)).apply { this.mkdir() }
        }.takeUnless { it == null || !it.exists() } ?: mActivity.filesDir
    }

    fun returnBackFragment(bundle: Bundle) {
        // Both branches open "Minor_Camera_Analyse" with the same bundle; only the hosting
        // activity differs.
        if (from == "Pictures_Edit") {
            getLoggedActivity()?.toMinorFrag("Minor_Camera_Analyse", bundle)
        } else {
            getLaunchActivity()?.toMinorFrag("Minor_Camera_Analyse", bundle)
        }
    }

    fun quitFragment() {
        try {
            // If the future is still pending, get blocks until the provider is ready. If it
            // throws, the error is logged and the field keeps its value.
            cameraProvider?.get()?.unbindAll()
            cameraProvider = null
        } catch (ex: Exception) {
            LogHelper.e("CameraFragment/quitFragment", ex)
        }
    }
}
