/*
 * Shows one title at a time from a list in a TextSwitcher and moves to the next title every three
 * seconds. setDatas stores the list, shows the first title right away and starts a background
 * thread the first time it has data. Each cycle, that thread posts an update to the UI thread,
 * which sets currentIndex from a running counter modulo the list size. A tap on the text shows the
 * title at that same currentIndex in a toast. destroy ends the loop through the volatile flag and
 * an interrupt, then drops the thread, so a later setDatas cannot restart it.
 */
package com.aldatra.jilinmamatong.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.home.HornEntity;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.List;

public class HomeHornView extends LinearLayout {
    private List<HornEntity> hornEntityList;
    private TextSwitcher autoText;
    private AutoSwither autoSwitherThread = new AutoSwither();
    /**
     * Counter raised on every tick and never reset; the position shown is this value modulo the
     * list size.
     */
    private int index;
    /**
     * Position of the title the ticker last set, read by the click handler; it is written only
     * inside the posted Runnable, on the UI thread.
     */
    private int currentIndex;
    /**
     * Volatile so the ticker thread sees the false written by destroy on another thread.
     */
    private volatile boolean RUN = true;
    private Context mContext;

    public HomeHornView(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_horn, this);
        autoText = view.findViewById(R.id.tv_auto_horn);
        // The factory builds the views the switcher alternates between, and each one gets its own
        // copy of the click listener.
        autoText.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(mContext);
                t.setTextSize(14);
                t.setTextColor(mContext.getResources().getColor(R.color.title_color));
                t.setGravity(Gravity.CENTER_VERTICAL);
                t.setMaxLines(2);
                t.setLayoutParams(new TextSwitcher.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setBackgroundResource(R.color.gray_fa);
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bounds check covers a list swapped by setDatas for a shorter one
                        // before the next tick has brought currentIndex back in range.
                        if (!StringTool.emptyList(hornEntityList) && currentIndex < hornEntityList.size()) {
                            Toast.makeText(mContext, hornEntityList.get(currentIndex).getTitle(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return t;
            }
        });
    }


    public void setDatas(List<HornEntity> hornEntities) {
        this.hornEntityList = hornEntities;
        if (!StringTool.emptyList(hornEntities)) {
            autoText.setText(hornEntityList.get(0).getTitle());
            // A Thread can be started only once, so later setDatas calls just replace the list and
            // the running ticker picks it up on its next cycle.
            if (autoSwitherThread != null && autoSwitherThread.getState() == Thread.State.NEW) {
                autoSwitherThread.start();
            }
        }
    }


    private class AutoSwither extends Thread {
        @Override
        public void run() {
            super.run();
            while (RUN) {
                if (RUN) {
                    autoText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example with 3 titles: index runs 0,1,2,3, giving currentIndex
                            // 0,1,2,0; the first tick runs at once and sets title 0 again, which
                            // setDatas already showed.
                            currentIndex = index++ % hornEntityList.size();
                            autoText.setText(hornEntityList.get(currentIndex).getTitle());
                        }
                    });
                }
                try {
                    // An interrupt from destroy cuts this sleep short; the loop then reads RUN as
                    // false and the thread ends.
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Clears RUN and interrupts the ticker thread, so it posts no more text updates and exits.
     */
    public void destroy() {
        RUN = false;
        if (autoSwitherThread != null) {
            autoSwitherThread.interrupt();
        }
        autoSwitherThread = null;
    }
}
