/*
 * Filters a CollectionAdapter's entries by a text query and pushes the matches into its
 * displayList. performFiltering builds the match list from items, and publishResults then replaces
 * displayList and toggles the activity's no-result view. A null or empty query returns
 * adapter.sourceList rather than items.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.cz2030.coolchat.model.CollectionModel;

import java.util.ArrayList;
import java.util.List;

class CollectionFilter extends Filter {
	final CollectionAdapter adapter;
	/**
	 * This is the list searched for non-empty queries. A null list is swapped for an empty one the
	 * first time filtering runs, and an empty list matches nothing.
	 */
	List<CollectionModel> items = null;
	
    public CollectionFilter(CollectionAdapter adapter, List items) {
		this.adapter = adapter;
        this.items = items;
    }

	@Override
    protected synchronized FilterResults performFiltering(CharSequence etv) {
        FilterResults result = new FilterResults();
        if (items == null) {
            items = new ArrayList<CollectionModel>();
        }
        if (etv == null || etv.length() == 0) {
            result.values = adapter.sourceList;
            result.count = adapter.sourceList.size();
        } else {
            // Matching is a case-insensitive substring test, so the query "ann" matches the
            // nickname "Joanna". Content and big text join the test only when they are non-empty.
            String filterString = etv.toString().toLowerCase();
            final int count = items.size();
            final ArrayList<CollectionModel> newItems = new ArrayList<CollectionModel>();
            CollectionModel item;
            for (int i = 0; i < count; i++) {
                item = items.get(i);
                String nickName = item.getNickName().toLowerCase();
                String bigText = item.getBigText() == null ? null : item.getBigText().toLowerCase();
                String content = item.getContent() == null ? null : item.getContent().toLowerCase();
                try {
					if (!TextUtils.isEmpty(bigText)) {
						if (!TextUtils.isEmpty(content)) {
							if (nickName.contains(filterString) || content.contains(filterString) || bigText.contains(filterString)) {
								newItems.add(item);
							}
						} else {
							if (nickName.contains(filterString) || bigText.contains(filterString)) {
								newItems.add(item);
							}
						}
					} else {
						if (!TextUtils.isEmpty(content)) {
							if (nickName.contains(filterString) || content.contains(filterString)) {
								newItems.add(item);
							}
						} else {
							if (nickName.contains(filterString)) {
								newItems.add(item);
							}
						}
						
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
            }
            result.values = newItems;
            result.count = newItems.size();
        }
        return result;
    }

    @Override
    protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
    	
        // A zero count clears displayList and shows the no-result state instead. This includes an
        // empty query over an empty sourceList.
        if (results.count > 0) {
        	adapter.activity.hideNoResult();
        	adapter.displayList.clear();
        	adapter.displayList.addAll((List<CollectionModel>) results.values);
            adapter.notifyDataSetChanged();  
        } else {
        	adapter.activity.showNoResult();
        	adapter.displayList.clear();
        	adapter.notifyDataSetChanged();
        }
    }
}
