/*
 * Runs one of several unrelated actions on four untyped slots, casting each slot to the type its
 * mode expects. Mode 0 looks up a transport backend, decorates an event and stores it inside a
 * synchronization guard before reporting to a schedule callback. Modes 2 and 3 load an
 * interstitial or app-open ad, mode 1 forwards a connection error, mode 4 registers an envelope
 * file observer and mode 5 sets a window callback and waits for the next draw. Any other mode
 * draws a view onto a canvas and counts down a latch in a finally block, so a waiting thread is
 * released even when drawing throws.
 */
package app.tasks

import android.graphics.Canvas
import android.view.View
import android.view.Window

import androidx.fragment.app.FragmentActivity

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.pusher.client.connection.ConnectionEventListener

import ads.AdManager
import ads.AppOpenLoadCallback
import ads.InterstitialLoadCallback

import io.sentry.ILogger
import io.sentry.IScopes
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.EnvelopeFileObserverIntegration
import io.sentry.android.core.internal.util.FirstDrawDoneListener

import java.util.concurrent.CountDownLatch

// Runnable whose action is selected by mode.
class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int,
) : Runnable {

    /**
     * Fixes mode 3; the slots hold activity, ad manager, request and onLoaded in the order that
     * branch casts them.
     */
    constructor(activity: FragmentActivity, adManager: AdManager, request: AdRequest, onLoaded: Function0<Unit>) :
        this(activity, adManager, request, onLoaded, 3)

    /**
     * Fixes mode 2; here the ad id is the second slot and the manager the third, unlike the mode 3
     * constructor.
     */
    constructor(activity: FragmentActivity, adId: String, adManager: AdManager, onLoaded: Function0<Unit>) :
        this(activity, adId, adManager, onLoaded, 2)

    override fun run() {
        when (mode) {
            0 -> {
                val transportContext = second as TransportContext
                val backendName = transportContext.backendName
                val callback = third as TransportScheduleCallback
                val event = fourth as EventInternal
                val scheduler = first as TransportScheduler
                val logger = TransportScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry[backendName]
                    // An unregistered backend is reported to the callback as an
                    // IllegalArgumentException rather than thrown out of run.
                    if (backend == null) {
                        val message = "Transport backend '${backendName}' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent = backend.decorate(event)
                        // The decorated event is persisted through a DeferredCallback inside the
                        // guard's critical section, and the callback hears null only after that
                        // section returns.
                        scheduler.guard.runCriticalSection(DeferredCallback(scheduler, transportContext, 0, decoratedEvent))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    callback.onSchedule(e)
                }
            }
            1 -> (first as ConnectionEventListener).onError(second as String?, third as String?, fourth as Exception?)
            // Loads with the application context and AdRequest.Builder().build() rather than a
            // given request, while the activity itself goes to the load callback.
            2 -> InterstitialAd.load((first as FragmentActivity).applicationContext, second as String, AdRequest.Builder().build(), InterstitialLoadCallback(third as AdManager, fourth as Function0<Unit>, first))
            3 -> AppOpenAd.load(first as FragmentActivity, (second as AdManager).adId, third as AdRequest, 1, AppOpenLoadCallback(second, fourth as Function0<Unit>))
            // Registering starts the outbox watcher on the options' executor; the integration takes
            // the outbox path (fourth) from the options itself.
            4 -> (first as EnvelopeFileObserverIntegration).register(second as IScopes, third as SentryOptions)
            // Window.peekDecorView returns null before the decor view exists, and then neither the
            // callback nor the draw listener is set.
            5 -> (first as Window).peekDecorView()?.let {
                first.callback = second as Window.Callback?
                FirstDrawDoneListener.registerForNextDraw(it, third as Runnable, fourth as BuildInfoProvider)
            }
            else -> try {
                (first as View).draw(second as Canvas)
            } catch (e: Throwable) {
                (third as ILogger).log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e)
            } finally {
                (fourth as CountDownLatch).countDown()
            }
        }
    }
}
