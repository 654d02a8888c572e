/*
 * Runs the app end to end under Robolectric as a manual run, not as a check. The class hooks start
 * the server with ads chosen by -Dpika.ads. start() then loops through a fixed number of steps. In
 * each step it builds any activity the current screen started, lets real and looper time pass, and
 * may press accept once. When the steps run out, report prints the screen reached, its visible
 * texts and its own showing dialog, and saves a picture of the top window.
 */
package com.galnetix.pikaretroas

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (not part of the test run; see README): starts the app from the launcher
 * intent that the manifest declares, with the loopback server stand-in (-Dpika.ads=on|off) and the
 * MediaStore stand-in, follows each screen it starts for a while and prints the screen it reaches.
 * -Dstart.accept=true presses the protocol dialog's accept button when it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Only the exact value "on" turns ads on; a missing property means off.
            ServerHost.start(System.getProperty("pika.ads", "off") == "on")
        }

        @AfterClass @JvmStatic
        fun stopServer() = ServerHost.stop()
    }

    @Test
    fun start() {
        // Registers the MediaStore provider before any screen queries images.
        TestHost.mediaStore()
        val app = RuntimeEnvironment.getApplication()
        // The package manager's launch intent names the launcher activity that the manifest
        // declares.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        var accepted = false
        // Each step sleeps 100 ms of real time and advances the looper 250 ms, so 40 steps give
        // the app 10 s of looper time to move between screens.
        for (step in 0 until 40) {
            // A null intent means the current screen started nothing in the last step, so it stays
            // current.
            intent?.let {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(it.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, it).setup().get()
                println("started: ${type.simpleName}")
            }
            Thread.sleep(100) // lets the server's answers reach OkHttp's threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            // accepted turns true only when an accept button existed and a listener handled the
            // click, so the press happens at most once. A dialog without that button leaves the
            // flag false, so a later dialog can still be accepted.
            if (dialog != null && !accepted && System.getProperty("start.accept") == "true") {
                accepted = dialog.findViewById<View>(R.id.accept_btn)?.performClick() ?: false
            }
            // The next started intent of the latest activity, if any, is built at the start of the
            // following step.
            intent = shadowOf(activity).nextStartedActivity
        }
        // Only a showing dialog whose context leads back to this activity is reported, so a dialog
        // left over from an earlier screen is ignored.
        report(activity!!, ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && ownerOf(it) == activity })
    }

    private fun report(activity: Activity, dialog: Dialog?) {
        println("screen: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        println("texts: ${texts(activity.window.decorView)}")
        if (dialog != null) println("dialog: ${dialog.javaClass.simpleName}: ${texts(dialog.window!!.decorView)}")
        val top = (dialog?.window ?: activity.window).decorView
        // A window that was never laid out has zero size, and createBitmap rejects a zero
        // dimension, so the picture is skipped.
        if (top.width > 0 && top.height > 0) {
            val bitmap = Bitmap.createBitmap(top.width, top.height, Bitmap.Config.ARGB_8888)
            top.draw(android.graphics.Canvas(bitmap))
            val file = File("target/start-screen.png").absoluteFile
            file.parentFile.mkdirs()
            // PNG is lossless, so the quality value 100 has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: $file")
        }
    }

    /** The activity a dialog was made in (a finished screen's dialog goes with it). */
    private fun ownerOf(dialog: Dialog): Activity? {
        var context: Context? = dialog.context
        // Unwraps ContextWrapper layers, such as a dialog's theme wrapper, until it reaches an
        // Activity or a plain context; the latter gives null.
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context as? Activity
    }

    /**
     * Collects the texts of visible views depth first; a hidden group hides its whole subtree, and
     * blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
