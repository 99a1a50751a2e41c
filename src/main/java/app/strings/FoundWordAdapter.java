/*
 * Feeds a list of FoundWord records to a list view, building one row per entry that shows the
 * position, a mm:ss time, the word, the move count and a language flag. The adapter keeps the
 * caller's list itself rather than a copy, and every lookup reads from it.
 */
package app.strings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.wordletr.R;

import java.util.List;

public class FoundWordAdapter extends BaseAdapter {
    private List<FoundWord> items;
    private LayoutInflater inflater=null;
    /**
     * These row views are overwritten on each getView call, so they only ever refer to the most
     * recently built row.
     */
    TextView positionView;
    TextView timeView;
    TextView wordView;
    TextView movesView;
    ImageView languageFlag;

    public FoundWordAdapter(Activity a, List<FoundWord> items)
    {
        inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    /**
     * Splits a second count into minutes and seconds and zero-pads each below 10. Minutes are not
     * capped at 60, so 125 gives 02:05 and 3725 gives 62:05.
     */
    public  String formatTime(long seconds){
        long mm= seconds / 60;
        long ss = seconds % 60;
        String minute="";
        String sec="";
        if(mm <10)
            minute = "0" + mm;
        else
            minute=mm+"";
        if(ss <10)
            sec = "0" + ss;
        else
            sec = ss+"";
        return minute+":"+sec;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    public FoundWord getItem(int position) {
        return items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        final View vi=inflater.inflate(R.layout.foundwordslistitem, null);
        FoundWord fw=items.get(position);
        positionView = vi.findViewById(R.id.sira);
        timeView = vi.findViewById(R.id.time);
        wordView = vi.findViewById(R.id.kelime);
        movesView = vi.findViewById(R.id.move);
        languageFlag = vi.findViewById(R.id.language);
        positionView.setText(fw.getPosition());
        // The stored time must be a decimal string of seconds, or Long.parseLong throws.
        timeView.setText(formatTime(Long.parseLong(fw.getTime())));
        wordView.setText(fw.getWord());
        movesView.setText(fw.getMoves());
        wordView.setTag(fw.getWord()+","+fw.getId());
        // Only tr and en set a flag image; any other code leaves whatever image the layout
        // defines.
        if(fw.getLanguage().equals("tr")){
            languageFlag.setImageResource(R.drawable.turkey);
        }else if(fw.getLanguage().equals("en")){
            languageFlag.setImageResource(R.drawable.unitedkingdom);
        }
        return vi;
    }

}
