/*
 * Mutable holder for a list of title strings and a list of NewsFilter entries, both null until
 * set. NewsQueries.getNewsItems and getFilters return lists of exactly these types.
 */
package com.teltarel.rxpharmacy.d;

import java.util.ArrayList;

/**
 * The titles of the news items and the filters they can be narrowed by.
 */
public class NewsFeed {
    private ArrayList<String> newsItems;
    private ArrayList<NewsFilter> filters;

    public ArrayList<String> getNewsItems()
    {
        return newsItems;
    }

    public void setNewsItems(ArrayList<String> newsItems)
    {
        this.newsItems = newsItems;
    }

    public ArrayList<NewsFilter> getFilters()
    {
        return filters;
    }

    public void setFilters(ArrayList<NewsFilter> filters)
    {
        this.filters = filters;
    }
}
