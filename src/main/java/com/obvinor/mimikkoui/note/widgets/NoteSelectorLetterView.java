/*
 * Builds a two-page letter picker: a row of two tab labels above a non-swipeable pager, where page
 * 0 holds a RecyclerView of normal letters and page 1 one of VIP letters. The constructor must run
 * initViews, initData and initListeners in that order, since binding needs the inflated lists and
 * listeners need the adapters. Letters from LetterManager are split by isVip into two lists behind
 * the adapters, and each letter's selected flag marks the current choice. Item clicks update those
 * flags and selectedLetter, while tab clicks switch pages and notify a LetterChangedListener.
 */
package com.obvinor.mimikkoui.note.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.note.adapter.NoteLetterAdapter;
import com.obvinor.mimikkoui.toolkit.widget.NoScrollableViewPager;

import def.AppResources;
import def.DeviceUtils;
import def.LetterManager;
import def.NoteLetter;
import def.TintUtils;

import java.util.ArrayList;
import java.util.List;

public class
NoteSelectorLetterView extends FrameLayout implements View.OnClickListener {

  TextView normalLetterText, vipLetterText;
  NoScrollableViewPager letterViewPager;

  LetterChangedListener letterChangedListener;
  private int themeColor;
  boolean hideVipHeader;

  LetterManager letterManager;

  RecyclerView vipLetterList, normalLetterList;

  NoteLetterAdapter vipLetterAdapter, normalLetterAdapter;
  LetterPagerAdapter pagerAdapter;

  /**
   * Holds two pages in a fixed order: index 0 is the normal list and index 1 the VIP list, which
   * is the order updateTabState relies on when it shows page 1 for VIP.
   */
  List<View> pageViews = new ArrayList<>(2);
  LayoutInflater mInflater;

  /**
   * Filled once in initData and used to build the adapters; selectLetter later rewrites the
   * selected flag of the letters in these lists.
   */
  List<NoteLetter> vipLetters = new ArrayList<>();
  List<NoteLetter> normalLetters = new ArrayList<>();

  /**
   * Starts as the letter findLetter returns for the device id and is replaced on each item click.
   */
  private NoteLetter selectedLetter;

  public NoteSelectorLetterView(@NonNull Context context, int themeColor, boolean hideVipHeader) {
    super(context);
    this.themeColor = themeColor;
    this.hideVipHeader = hideVipHeader;
    mInflater = LayoutInflater.from(context);
    initViews(context);
    initData(context);
    initListeners();
  }

  private void initViews(Context context) {
    View view = mInflater.inflate(AppResources.Layout.layout_note_choose_letter, this, false);
    normalLetterText = view.findViewById(AppResources.Id.tv_note_letter_normal);
    vipLetterText = view.findViewById(AppResources.Id.tv_note_letter_vip);
    letterViewPager = view.findViewById(AppResources.Id.vp_note_letter);
    addView(view);

    // The list layout is inflated twice, so each page gets its own RecyclerView; neither is
    // attached to the pager until LetterPagerAdapter.instantiateItem runs.
    view = mInflater.inflate(AppResources.Layout.layout_note_letter_list, letterViewPager, false);
    normalLetterList = view.findViewById(AppResources.Id.rlv_note_letter_list);
    View view1 = mInflater.inflate(AppResources.Layout.layout_note_letter_list, letterViewPager, false);
    vipLetterList = view1.findViewById(AppResources.Id.rlv_note_letter_list);
    pageViews.add(view);
    pageViews.add(view1);
  }

  private void initData(Context context) {
    letterManager = LetterManager.getInstance();
    // With swiping off, the tab labels are the only way to change page.
    letterViewPager.setIsScrollable(false);
    vipLetterList.setHasFixedSize(true);
    normalLetterList.setHasFixedSize(true);
    vipLetterList.setItemAnimator(new DefaultItemAnimator());
    normalLetterList.setItemAnimator(new DefaultItemAnimator());
    String shortUuid = DeviceUtils.getDeviceId(getContext());
    selectedLetter = letterManager.findLetter(context, shortUuid);
    for (NoteLetter letter : letterManager.getLetters(context)) {
      // A letter is flagged only when its id equals the selected letter's id, so the flags start
      // out consistent with selectedLetter.
      letter.selected = TextUtils.equals(letter.id, selectedLetter.id);
      if (letter.isVip()) {
        vipLetters.add(letter);
      } else {
        normalLetters.add(letter);
      }
    }
    normalLetterAdapter = new NoteLetterAdapter(normalLetters, themeColor, hideVipHeader);
    vipLetterAdapter = new NoteLetterAdapter(vipLetters, themeColor, hideVipHeader);
    pagerAdapter = new LetterPagerAdapter(pageViews);
    // Only the VIP list gets a header, and only when hideVipHeader is false; the same flag is also
    // handed to both adapters.
    if (!hideVipHeader) {
      View view = mInflater.inflate(AppResources.Layout.layout_note_letter_vip_head, letterViewPager, false);
      vipLetterAdapter.addHeaderView(view);
    }
    vipLetterList.setAdapter(vipLetterAdapter);
    normalLetterList.setAdapter(normalLetterAdapter);
    letterViewPager.setAdapter(pagerAdapter);
    updateTabState(selectedLetter.isVip());

    // 定位到选中的项
    if (selectedLetter.isVip()) {
      // indexOf returns -1 when the found letter is not in the list, and the guard turns that into
      // 0, the top; an index of 3 scrolls to position 3.
      int position = vipLetters.indexOf(letterManager.findLetter(context, selectedLetter.id));
      vipLetterList.scrollToPosition(position > 0 ? position : 0);
    } else {
      int position = normalLetters.indexOf(letterManager.findLetter(context, selectedLetter.id));
      normalLetterList.scrollToPosition(position > 0 ? position : 0);
    }
  }

  private void initListeners() {
    normalLetterText.setOnClickListener(this);
    vipLetterText.setOnClickListener(this);
    normalLetterAdapter.setOnItemClickListener(
        (adapter, view, position) -> onNormalItemClick(adapter, view, position));
    vipLetterAdapter.setOnItemClickListener(
        (adapter, view, position) -> onVipItemClick(adapter, view, position));
  }

  private void onNormalItemClick(BaseQuickAdapter adapter, View view, int position) {
    selectLetter((NoteLetter) normalLetterAdapter.getData().get(position));
  }

  private void onVipItemClick(BaseQuickAdapter adapter, View view, int position) {
    selectLetter((NoteLetter) vipLetterAdapter.getData().get(position));
  }

  /**
   * If the old and new letters are in the same group, only that group's flags are recomputed and
   * redrawn. If the choice crosses groups, both lists are redone, so the old group loses its flag
   * and the new one gains it; for example, going from a VIP letter to a normal one runs the last
   * branch. selectedLetter is assigned last because the branch test reads the previous value.
   */
  private void selectLetter(NoteLetter letter) {
    if (letter.isVip() && selectedLetter.isVip()) {
      for (NoteLetter letter1 : vipLetters) {
        letter1.selected = TextUtils.equals(letter1.id, letter.id);
      }
      vipLetterAdapter.notifyDataSetChanged();
    } else if (!letter.isVip() && !selectedLetter.isVip()) {
      for (NoteLetter letter1 : normalLetters) {
        letter1.selected = TextUtils.equals(letter1.id, letter.id);
      }
      normalLetterAdapter.notifyDataSetChanged();
    } else {
      for (NoteLetter letter1 : vipLetters) {
        letter1.selected = TextUtils.equals(letter1.id, letter.id);
      }
      vipLetterAdapter.notifyDataSetChanged();
      for (NoteLetter letter1 : normalLetters) {
        letter1.selected = TextUtils.equals(letter1.id, letter.id);
      }
      normalLetterAdapter.notifyDataSetChanged();
    }
    selectedLetter = letter;
  }

  public NoteLetter getSelectedLetter() {
    return selectedLetter;
  }

  @Override
  public void onClick(View view) {
    // The listener is told before the page changes, with true only for the VIP tab.
    int id = view.getId();
    if (letterChangedListener != null) {
      letterChangedListener.onChangedLetter(
          id == AppResources.Id.tv_note_letter_vip);
    }
    if (id == AppResources.Id.tv_note_letter_normal) {
      updateTabState(false);
    } else if (id == AppResources.Id.tv_note_letter_vip) {
      updateTabState(true);
    }
  }

  public void setLetterChangedListener(LetterChangedListener letterChangedListener) {
    this.letterChangedListener = letterChangedListener;
  }

  /**
   * Colors the active label with themeColor and the other with the resource color, tints the VIP
   * label to match, and shows page 1 for VIP or page 0 otherwise; unlike onClick, it does not call
   * the listener.
   */
  public void updateTabState(boolean isVip) {
    int normalColor = getContext().getResources().getColor(AppResources.Color.textSizeSelectColor);
    vipLetterText.setTextColor(isVip ? themeColor : normalColor);
    normalLetterText.setTextColor(isVip ? normalColor : themeColor);
    TintUtils.setTint(vipLetterText, isVip ? themeColor : normalColor);
    letterViewPager.setCurrentItem(isVip ? 1 : 0);
  }

  public interface LetterChangedListener {
    void onChangedLetter(boolean isVip);
  }

  /**
   * Serves the two prebuilt pages instead of creating views: instantiateItem attaches the stored
   * view and returns it as the page key, and destroyItem detaches it. isViewFromObject can
   * therefore compare by identity.
   */
  public class LetterPagerAdapter extends PagerAdapter {
    private List<View> pageViews;

    public LetterPagerAdapter(List<View> pageViews) {
      this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
      return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = pageViews.get(position);
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
      return view == o;
    }
  }
}
