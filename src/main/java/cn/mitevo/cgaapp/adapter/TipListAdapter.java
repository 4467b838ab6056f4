/*
 * Shows a list of text suggestions and filters them by pinyin initials, full pinyin or plain text.
 * updateItems sets both the shown list displayItems and the full list originalItems. The filter
 * always searches originalItems and replaces displayItems with the matches. Filtering runs through
 * Android's Filter, so performFiltering works off the UI thread and publishResults applies the
 * result on it.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class TipListAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater = null;
    /**
     * Public, and replaced as a whole by updateItems and by publishResults; after an empty query
     * it is the same object as originalItems.
     */
    public List<String> displayItems;
    /**
     * The unfiltered list that every query searches; null until updateItems or the first filtering
     * run sets it.
     */
    private ArrayList<String> originalItems;
    private TipFilter filter;
    private Context context;

    public TipListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if (displayItems != null && !displayItems.isEmpty()) {
            return displayItems.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= displayItems.size()) {
            return null;
        }
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.view_tip, parent, false);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.textView.setText(displayItems.get(position));
        return view;
    }

    private class ViewHolder {
        TextView textView;
    }

    /**
     * Copies items into a new list, so later changes to the caller's list are not shown.
     * originalItems is reset here too, so later filtering uses the new items.
     */
    public void updateItems(List<String> items){
        displayItems = new ArrayList<>();
        displayItems.addAll(items);
        originalItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so all queries go through one filter.
        if (filter == null) {
            filter = new TipFilter();
        }

        return filter;
    }

    private class TipFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults fb = new FilterResults();

            // If updateItems was never called, the items shown now become the full list on first
            // use.
            if (originalItems == null) {
                originalItems = new ArrayList<String>(
                        displayItems);
            }

            // A null or empty query restores the full list; the list object itself is returned,
            // not a copy.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<String> list = originalItems;
                fb.values = list;
                fb.count = list.size();
            } else {

                // Only the query is lower-cased; the plain-text check compares it with the item
                // text as written.
                String stringToMatch = constraint.toString().toLowerCase();

                ArrayList<String> list = originalItems;
                // Keep only the items whose pinyin initials, pinyin or text
                // contain stringToMatch.
                int count = list.size();

                ArrayList<String> pinyinList = new ArrayList<>();
                ArrayList<String> pinyinInitialList = new ArrayList<>();
                // Pinyin and initials are computed once per item into parallel lists that share
                // list's indexes.
                for (int i = 0; i < count; i++) {
                    String currentPinyin = PinyinUtils.toPinyin(list.get(i));
                    String currentPinyinInitial = PinyinUtils.toPinyinInitial(list.get(i));
                    pinyinList.add(currentPinyin);
                    pinyinInitialList.add(currentPinyinInitial);
                }

                ArrayList<String> nlist = new ArrayList<String>(count);

                String filterableString;
                String filterablePinyinString;
                String filterablePinyinInitialString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    filterablePinyinString = pinyinList.get(i);
                    filterablePinyinInitialString = pinyinInitialList.get(i);

                    // Checks run in the order initials, full pinyin, plain text, and the else-if
                    // chain adds each item at most once while keeping the original order. Example:
                    // the query bj keeps an item whose initials string contains bj, even if its
                    // full pinyin does not.
                    if (filterablePinyinInitialString != null && filterablePinyinInitialString.contains(stringToMatch)) {
                        nlist.add(filterableString);
                    } else if (filterablePinyinString != null && filterablePinyinString.contains(stringToMatch)) {
                        nlist.add(filterableString);
                    } else if (filterableString != null
                            && filterableString.contains(stringToMatch)) {
                        nlist.add(filterableString);
                    }
                }
                fb.values = nlist;
                fb.count = nlist.size();
            }
            return fb;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The shown list becomes the result list itself.
            displayItems = (List<String>) results.values;
            // With matches the list redraws; with none, notifyDataSetInvalidated tells the view
            // that the data is no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
