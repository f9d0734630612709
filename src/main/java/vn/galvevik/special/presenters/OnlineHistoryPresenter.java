/*
 * Builds a pager of OnlineHistoryDetailFragment pages, one per day for the last fifteen days
 * including today, ordered oldest first, with each tab titled from that day's time. The
 * constructor does all the work at once: it builds the date list, fills the view's pager with one
 * fragment per date, and links the view's tab layout to that pager.
 */
package vn.galvevik.special.presenters;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.galvevik.model.DateOnlineHistory;
import vn.galvevik.special.adapters.ViewPagerAdapter;
import vn.galvevik.special.fragments.OnlineHistoryDetailFragment;
import vn.galvevik.special.views.OnlineHistoryView;
import vn.galvevik.utils.DateManagers;

public class OnlineHistoryPresenter {

    public OnlineHistoryView onlineHistoryView;

    public OnlineHistoryPresenter(OnlineHistoryView onlineHistoryView) {
        this.onlineHistoryView = onlineHistoryView;
        List<DateOnlineHistory> mData = getDate();
        setupOwnerViewPager(onlineHistoryView.viePager(), mData);
    }


    /**
     * Steps the calendar back one day at a time from now, so every entry keeps the current time of
     * day. For example, if today is the 15th, the entries run from the 15th down to the 1st, and
     * the reversal below puts the 1st first.
     */
    private List<DateOnlineHistory> getDate(){
        List<DateOnlineHistory> listForData = new ArrayList<>();
        List<DateOnlineHistory> listReData = new ArrayList<>();
        int i = 0;
        long currentTime = 0;
        Calendar calendar = Calendar.getInstance();
        int dayofWeek = 0;
        String day = "";
        String month = "";
        int year = 0;
        while (i < 15){
            dayofWeek = calendar.get(Calendar.DAY_OF_WEEK);
            day = DateManagers.getInstance().formatDateDisplay(calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar months are zero-based, hence the +1.
            month = DateManagers.getInstance().formatDateDisplay(calendar.get(Calendar.MONTH) + 1);
            year = calendar.get(Calendar.YEAR);
            currentTime = calendar.getTimeInMillis();
            DateOnlineHistory dateOnlineHistory = new DateOnlineHistory(dayofWeek,day,month,year,currentTime);
            listForData.add(dateOnlineHistory);
            calendar.add(Calendar.DATE,-1);
            i++;
        }
        // Reverses the list so the pages run from the oldest day to today.
        for(int k = listForData.size() -1; k >= 0; k--){
            listReData.add(listForData.get(k));
        }
        return listReData;
    }

    private void setupOwnerViewPager(ViewPager viewPager, List<DateOnlineHistory> dates) {
        int lengthTmp = dates.size();
        viewPager.clearOnPageChangeListeners();
        ViewPagerAdapter adapter = new ViewPagerAdapter(onlineHistoryView.getCompatActivity().getSupportFragmentManager());
        adapter.mFragmentList.clear();
        for (DateOnlineHistory date : dates) {
            OnlineHistoryDetailFragment fragment = OnlineHistoryDetailFragment.newInstance(date);
            String title = DateManagers.convertLongToStringTab(date.getMiniseconds());
            adapter.addFragment(fragment,title);
        }
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so all fifteen fragments are created, and
        // each sends its request, as soon as the pager lays out.
        viewPager.setOffscreenPageLimit(lengthTmp);
        this.onlineHistoryView.tabLayout().setupWithViewPager(viewPager);
        // Index lengthTmp is one past the last page, and ViewPager clamps it to the last index, so
        // the pager opens on today.
        viewPager.setCurrentItem(lengthTmp);
    }
}
