/*
 * Renders each guess as a row of five letter tiles colored by per-letter state, with the newest
 * guess flipped in one tile at a time. getView builds a fresh row per call and reads the five
 * states into an array. For earlier rows it paints all tiles at once; for the last row it
 * schedules one delayed Runnable per tile. Tiles are found by the resource names letter_0 through
 * letter_4, so the layout must define those ids.
 */
package app.strings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.braravik.wordletr.R;

import java.util.List;

public class OnlineGameAdapter extends BaseAdapter {

    private List<GuessRow> items;
    Context context;
    private LayoutInflater inflater = null;

    public OnlineGameAdapter(Activity a, List<GuessRow> items) {
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public GuessRow getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vi = inflater.inflate(R.layout.online_game_item, null);
        final GuessRow gr = items.get(position);
        // The context comes from the inflated view and is kept in a field so the Runnables can
        // look up ids and drawables.
        context = vi.findViewById(R.id.letter_0).getContext();
        // State 2 gets currentletter with tag "2", state 1 gets presentletter with tag "1", and
        // any other value gets absentletter and is rewritten to 3.
        // The Runnables read this array after getView returns, so it must stay a final local.
        final int[] current = new int[5];
        current[0] = gr.state0();
        current[1] = gr.state1();
        current[2] = gr.state2();
        current[3] = gr.state3();
        current[4] = gr.state4();

        // Only the last position animates. getView runs again whenever the list redraws that row,
        // so each redraw replays the flip.
        if (getCount() - 1 == position) {
            int delay = 0;
            for (int ii = 0; ii < 5; ii++) {
                final int index = ii;
                // The Handler binds to the looper of the thread running getView, so the tiles are
                // changed on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        TextView letter = vi.findViewById(context.getResources().getIdentifier("letter_" + index, "id", context.getPackageName()));
                        YoYo.with(Techniques.FlipInX).duration(500).playOn(letter);
                        if (current[index] == 2) {
                            letter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.currentletter));
                            letter.setTag("2");
                            // The pulse waits 500 ms so it begins once the flip-in has ended.
                            YoYo.with(Techniques.Pulse).delay(500).duration(500).playOn(letter);
                        } else if (current[index] == 1) {
                            letter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.presentletter));
                            letter.setTag("1");
                        } else {
                            letter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.absentletter));
                            current[index] = 3;
                        }
                        letter.setTextColor(Color.WHITE);
                        letter.setText(gr.letterAt(index));
                    }
                }, delay);
                // Tiles start 475 ms apart while each flip lasts 500 ms. Starts fall at 0, 475,
                // 950, 1425 and 1900 ms, so each flip overlaps the next by 25 ms.
                delay += 475;
            }
        } else {

            // Earlier rows get the same state colors and text, with no delay or animation.
            for (int i = 0; i < 5; i++) {

                TextView letter = vi.findViewById(context.getResources().getIdentifier("letter_" + i, "id", context.getPackageName()));

                if (current[i] == 2) {
                    letter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.currentletter));
                    letter.setTag("2");
                } else if (current[i] == 1) {
                    letter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.presentletter));
                    letter.setTag("1");
                } else {
                    letter.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.absentletter));
                    current[i] = 3;
                }
                letter.setTextColor(Color.WHITE);
                letter.setText(gr.letterAt(i));
            }
        }
        return vi;
    }


}
