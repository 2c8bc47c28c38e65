/*
 * Hosts the app's three main screens as tabs inside one activity group: start/end day, account and
 * dashboard, each backed by its own activity that is started through an intent. onCreate first
 * records this instance as a static context, then addTabs builds the tab indicators and specs, and
 * only then is the change listener attached, because the listener needs the tab host that addTabs
 * looks up. Every resume, and every selection of the dashboard tab, returns the host to the first
 * tab.
 */
package no.fenletor.razortime;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class MainViewActivity extends ActivityGroup {

	private TabHost tabHost;
	private String currentSelectedTab;

	/**
	 * Static handle to the most recently created instance, reassigned on every onCreate.
	 */
	private static MainViewActivity _mainViewActivity;

	private static Context mainContext;
	
	Intent goToDashboardIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_mainViewActivity = this;
		// mainContext must be set before addTabs runs, because addTabs uses it to inflate every
		// indicator and to build each tab's intent.
		mainContext = this;
		setContentView(R.layout.activity_mainview);

		addTabs();
		addOnTabChangedListener();
	}

	@SuppressLint("NewApi")
	private void addTabs() {
		tabHost = (TabHost) findViewById(R.id.main_activity_tabhost);
		// Setup with the local activity manager must come before any tab whose content is an
		// Intent is added; without it TabHost cannot start the child activities.
		tabHost.setup(this.getLocalActivityManager());

		Display display = getWindowManager().getDefaultDisplay();

		// get screen size
		Point screenSize = new Point();

		// Display.getSize exists only on newer API levels; on older ones the call throws
		// NoSuchMethodError, and the older width and height getters fill the point instead.
		try {
			display.getSize(screenSize);
		} catch (NoSuchMethodError e) {
			screenSize.x = display.getWidth();
			screenSize.y = display.getHeight();
		}

		// Each of the three indicators gets a third of the screen width; the division is integer,
		// so a 1080-pixel screen gives 360 and a 1000-pixel screen gives 333.
		int wid = Math.round(screenSize.x / 3);

		// start & end day tab
		View tabIndicator = LayoutInflater.from(mainContext).inflate(
				R.layout.tabspec,
				(ViewGroup) findViewById(R.id.main_activity_tabhost), false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.tab_label);
		title.setText("Start/End Day");
		ImageView imageView = (ImageView) tabIndicator
				.findViewById(R.id.tab_icon);
		imageView.setImageResource(R.drawable.icon_startendday_tab);
		// Inflating with the tab host as root but without attaching gives the view layout params
		// from tabspec, so getLayoutParams().height keeps the declared height and only the width
		// is replaced.
		tabIndicator.setLayoutParams(new FrameLayout.LayoutParams(wid,
				tabIndicator.getLayoutParams().height));

		TabHost.TabSpec startenddayspec = tabHost.newTabSpec("startendday_tab");
		startenddayspec.setIndicator(tabIndicator);
		Intent startenddayIntent = new Intent(mainContext,
				StartEndDayActivity.class);
		startenddayspec.setContent(startenddayIntent);

		// account tab
		tabIndicator = LayoutInflater.from(mainContext).inflate(R.layout.tabspec,
				(ViewGroup) findViewById(R.id.main_activity_tabhost), false);
		title = (TextView) tabIndicator.findViewById(R.id.tab_label);
		title.setText("Account");
		imageView = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
		imageView.setImageResource(R.drawable.icon_accont_tab);
		tabIndicator.setLayoutParams(new FrameLayout.LayoutParams(wid,
				tabIndicator.getLayoutParams().height));

		TabHost.TabSpec accountspec = tabHost.newTabSpec("account_tab");
		accountspec.setIndicator(tabIndicator);
		Intent accountIntent = new Intent(mainContext, AccountActivity.class);
		accountspec.setContent(accountIntent);

		// dashboard tab
		tabIndicator = LayoutInflater.from(mainContext).inflate(R.layout.tabspec,
				(ViewGroup) findViewById(R.id.main_activity_tabhost), false);
		title = (TextView) tabIndicator.findViewById(R.id.tab_label);
		title.setText("Dashboard");
		imageView = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
		imageView.setImageResource(R.drawable.icon_dashboard_tab);
		tabIndicator.setLayoutParams(new FrameLayout.LayoutParams(wid,
				tabIndicator.getLayoutParams().height));

		TabHost.TabSpec dashboardspec = tabHost.newTabSpec("dashboard_tab");
		dashboardspec.setIndicator(tabIndicator);
		goToDashboardIntent = new Intent(mainContext, GoToDashboardActivity.class);
		dashboardspec.setContent(goToDashboardIntent);

		// Tabs are added only after all three specs are built; the first one added, start/end day,
		// becomes current, so currentSelectedTab starts as its tag.
		tabHost.addTab(startenddayspec);
		tabHost.addTab(accountspec);
		tabHost.addTab(dashboardspec);
		currentSelectedTab = tabHost.getCurrentTabTag();
	}

	/**
	 * Back presses are swallowed, so the back key never finishes this activity.
	 */
	@Override
    public void onBackPressed(){}
	
	private void addOnTabChangedListener() {
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The tag is recorded before any redirect below.
				currentSelectedTab = tabId;
				// Selecting the dashboard tab sends the host straight back to the start/end day
				// tab at index 0.
				if(tabId == "dashboard_tab"){
					tabHost.setCurrentTab(0);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Whenever the group returns to the foreground, the first tab is shown again, whatever was
		// selected before.
		tabHost.setCurrentTab(0);
	}
}
