/*
 * ArrayAdapter that shows each item's toString in the title TextView of an inflated custlist row,
 * keeping a holder in the view tag so recycled rows skip findViewById.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import turkish.english.dictionary.everjustapps.R;

public class CustKelimeListAdapter<T> extends ArrayAdapter<T> {

	private Activity context;
	private List<T> list ;
	private LayoutInflater layoutInflater;
	/**
	 * Holds only the holder of the row being bound at the moment; it is reassigned on every
	 * getView.
	 */
	private CustKelimeListAdapter<T>.ListItemRow itemRow;
	
	public CustKelimeListAdapter(Activity context,int textViewResourceId,List<T> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		list = objects;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		
		// A row is inflated only when the list gives no recycled view; otherwise its saved holder
		// is taken from the tag.
		if (convertView == null) {
			itemRow = new ListItemRow();
			layoutInflater = context.getLayoutInflater();
			convertView = layoutInflater.inflate(R.layout.custlist, null, true);
			//specify any new content for the itemRow
			itemRow.title = convertView.findViewById(R.id.title);
			//save the itemRow within the tag
			convertView.setTag(itemRow);
		} else {
			//the view already exists get the tag
			itemRow = (ListItemRow) convertView.getTag();
		}
		// Reads from the list passed to the constructor, the same one handed to ArrayAdapter.
		itemRow.title.setText(list.get(position).toString());
		return convertView;
	}
	
	private class ListItemRow {
		private TextView title;
	}
	
}
