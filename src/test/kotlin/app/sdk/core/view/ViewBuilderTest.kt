/*
 * Checks the ViewBuilder life cycle through a small subclass. The chained setters supply the
 * activity, layout and container, show inflates into that container, and release removes the
 * inflated view and clears the activity.
 */
package app.sdk.core.view

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bx.bus.settingsun.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBuilderTest {

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    /** The README's example subclass. */
    class BannerBuilder : ViewBuilder() {
        // Passing true as the attach flag adds the inflated layout straight to the container,
        // which is why the container then counts one child.
        override fun show() {
            LayoutInflater.from(activity).inflate(layoutId, container, true)
        }
    }

    @Test
    fun showInflatesIntoTheContainerAndReleaseEmptiesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        val banner = BannerBuilder().setActivity(activity).setLayoutId(R.layout.smexci_tszcf_rtwmdd).setContainer(frame)
        banner.show()
        assertEquals(1, frame.childCount)
        banner.release()
        // release both empties the container and drops the builder's activity reference.
        assertEquals(0, frame.childCount)
        assertNull(banner.activity)
    }
}
