/*
 * Returns a NewsFeed holding the news items for one filter plus the full list of available
 * filters.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.d.NewsFeed;
import com.teltarel.rxpharmacy.d.NewsFilter;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.NewsQueries;

public class NewsFeedLoader extends BaseLoader<NewsFeed> {
    private static final Uri contentUri = Uri.parse("content://loader.example/news_feed");

    public static void notifyChanged(Context ctx) {
        ctx.getContentResolver().notifyChange(contentUri, null);
    }

    private String filterId;

    public NewsFeedLoader(Context ctx, NewsFilter filter) {
        super(ctx);
        // Only the filter's id is kept. A null filter leaves the id null, and that null is passed
        // on to getNewsItems.
        this.filterId = (filter == null) ? null : filter.getId();
    }

    @Override
    protected Uri getContentUri()
    {
        return contentUri;
    }

    @Override
    public NewsFeed loadData()
    {
        NewsFeed ret = new NewsFeed();
        SQLiteDatabase db = DatabaseHelper.getInstance(getContext().getApplicationContext()).getReadableDatabase();
        ret.setNewsItems(NewsQueries.getNewsItems(db, filterId));
        // Filters are read on every load, whatever the filterId.
        ret.setFilters(NewsQueries.getFilters(db));
        return ret;
    }
}
