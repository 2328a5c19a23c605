/*
 * Runs a swipeable onboarding flow in which a ViewPager is filled by the inner adapter with one
 * fragment per page, and a TabLayout serves as the page indicator. Pages call the next-page
 * callback to advance the pager. The back key steps backwards until the first page, where it
 * leaves the activity. The page count depends on the platform version, and the adapter and both
 * navigation bounds all read that one constant.
 */
package ch.bk.voteinfo.onboarding;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ch.bk.voteinfo.R;

import com.google.android.material.tabs.TabLayout;

import contextwrapper.LocaleContext;

import onboarding.FavoritesOnboardingFragment;
import onboarding.PushOnboardingFragment;
import onboarding.WelcomeOnboardingFragment;

import pager.NextPageListener;

public class OnboardingActivity extends AppCompatActivity implements NextPageListener {

    /**
     * Three pages on API 33 and above and two below, fixed once when the class loads.
     */
    public static final int PAGE_COUNT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 3 : 2;

    public ViewPager viewPager;

    @Override
    public void onNextPage() {
        // Does nothing on the last page; with two pages, for example, a call at index 1 leaves the
        // pager where it is.
        if (viewPager.getCurrentItem() + 1 < PAGE_COUNT) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context before the activity uses it, so resources resolve through the
        // locale wrapper.
        super.attachBaseContext(LocaleContext.wrapContext(base));
    }

    @Override
    public void onBackPressed() {
        // Only the first page hands over to the default behaviour, which closes the activity;
        // later pages move one page left.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Both navigation callbacks dereference this field, so it must be set before any page or
        // the back key can reach them.
        viewPager = findViewById(R.id.pager);
        TabLayout indicator = findViewById(R.id.tab_layout);
        // The indicator picks up the adapter that is set afterwards; with false it does not
        // re-sync itself on data-set changes.
        indicator.setupWithViewPager(viewPager, false);
        OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public final class OnboardingPagerAdapter extends FragmentPagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Using the same constant as onNextPage keeps the forward bound and the adapter size
            // in step.
            return OnboardingActivity.PAGE_COUNT;
        }

        /** The welcome page first and the push page last; API 33+ shows the favourites page between them. */
        @Override
        public Fragment getItem(int position) {
            // On API 33+ positions 0, 1 and 2 give welcome, favourites and push; below that,
            // positions 0 and 1 give welcome and push, so the last return is not reached.
            if (position == 0) {
                return new WelcomeOnboardingFragment();
            } else if (position == OnboardingActivity.PAGE_COUNT - 1) {
                return new PushOnboardingFragment();
            }
            return new FavoritesOnboardingFragment();
        }

    }
}
