/*
 * Boots HomeActivity against a local StandInServer on the Robolectric main looper, waits for the
 * bookmarks login prompt, optionally signs in, and renders the decor view into a bitmap. idleUntil
 * alternates looper idles with short sleeps so that work off the main thread can finish. The base
 * URL property is set before the activity is built.
 */
package app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import app.bookmarks.BookmarkFragment
import app.bookmarks.FragmentLoginPrompt
import app.probooster360.android.network.RemoteDataSource
import app.probooster360.android.ui.activities.HomeActivity
import fragments.LoginFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.File

/**
 * The start command (see README): starts the server stand-in, launches HomeActivity from its
 * launcher intent and saves the first screen to target/start-screen.png. With
 * -Dstart.login=user:password it first logs in through the login prompt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private fun idleUntil(condition: () -> Boolean) {
        // 250 rounds of an idle plus a 20 ms sleep, about five seconds, before failing.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (condition()) return; Thread.sleep(20) }
        throw AssertionError("condition not met")
    }

    @Test fun start() {
        // The port defaults to 0 when standin.port is unset.
        val server = StandInServer(Integer.getInteger("standin.port", 0)).start()
        System.setProperty(RemoteDataSource.BASE_URL_PROPERTY, server.baseUrl)
        val activity = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val fragments = activity.supportFragmentManager
        idleUntil { fragments.fragments.lastOrNull() is FragmentLoginPrompt }
        // limit 2 keeps any further colons inside the password. A value without a colon yields one
        // element, and the destructuring throws.
        System.getProperty("start.login")?.split(":", limit = 2)?.let { (user, password) ->
            (fragments.fragments.last().requireView() as ViewGroup).getChildAt(1).performClick()
            idleUntil { fragments.fragments.last() is LoginFragment }
            (fragments.fragments.last() as LoginFragment).binding.run {
                etUsername.setText(user); etPassword.setText(password); btnLogin.performClick()
            }
            // Posts being present means the login went through and the bookmarks loaded.
            idleUntil { (fragments.fragments.last() as? BookmarkFragment)?.binding?.postView?.posts?.isNotEmpty() == true }
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.stop()
        // A zero pixel at the centre would mean nothing was painted there; drawing real pixels
        // relies on the native graphics mode.
        assertTrue(bitmap.getPixel(screen.width / 2, screen.height / 2) != 0)
    }
}
