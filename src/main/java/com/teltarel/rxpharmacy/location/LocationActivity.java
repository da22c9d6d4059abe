/*
 * Shows the current pharmacy's locations in a single-choice list. onCreate finds the ListView
 * before starting the loader, because onLoadFinished writes into it. Each delivery rebuilds the
 * adapter from the location names and then checks the row whose id matches the current location.
 */
package com.teltarel.rxpharmacy.location;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.teltarel.a1569603147.R;
import com.teltarel.rxpharmacy.common.BaseActivity;
import com.teltarel.rxpharmacy.common.LinkOpener;
import com.teltarel.rxpharmacy.d.Location;
import com.teltarel.rxpharmacy.d.LocationList;
import com.teltarel.rxpharmacy.db.loader.LocationListLoader;

import java.util.ArrayList;

/**
 * Lists the current pharmacy's locations, with the current one checked.
 */
public class LocationActivity extends BaseActivity {

	private ListView list;

	@Override protected int getLayoutId() {
		return R.layout.activity_location;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.locations);
		list = findViewById(R.id.location_list);
		// Id 0 is this activity's only loader. initLoader reuses an existing loader with that id,
		// for instance after a rotation, instead of creating another.
		getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<LocationList>() {
			@Override public Loader<LocationList> onCreateLoader(int id, Bundle args) {
				// The application context is passed so the loader does not hold this activity.
				return new LocationListLoader(getApplicationContext());
			}

			@Override public void onLoadFinished(Loader<LocationList> loader, LocationList data) {
				showLocations(data);
			}

			@Override public void onLoaderReset(Loader<LocationList> loader) {}
		});
	}

	private void showLocations(LocationList data) {
		ArrayList<String> names = new ArrayList<>();
		ArrayList<Location> locations = data.getLocations();
		// getLocations can be null, as when there is no current pharmacy; the list is then shown
		// empty.
		if (!LinkOpener.isEmpty(locations)) {
			for (Location location : locations) {
				names.add(location.getName());
			}
		}
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
		Location current = data.getCurrentLocation();
		// The loop is bounded by names, which is empty when locations is null, so locations.get(i)
		// only runs on a real list. With signIn's rows, the Elm St row is the one checked.
		for (int i = 0; current != null && i < names.size(); i++) {
			if (locations.get(i).getLocationId().equals(current.getLocationId())) {
				list.setItemChecked(i, true);
			}
		}
	}
}
