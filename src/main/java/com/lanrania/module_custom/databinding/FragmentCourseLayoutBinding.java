/*
 * Wraps the inflated course layout, whose root is a CoordinatorLayout, and holds typed references
 * to its twenty named child views so callers do not repeat lookups. Both inflate overloads build
 * the tree from the layout resource and pass it to bind. bind looks up every child by id in a
 * fixed order and creates an instance only when all of them are present. bind can also wrap a tree
 * that was inflated elsewhere. All fields are final and are set once by the private constructor,
 * so the object holds no other state.
 */
package com.lanrania.module_custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lanrania.module_custom.R;

public final class FragmentCourseLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnImageText;

  @NonNull
  public final TextView btnTutorial;

  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout headerContent;

  /**
   * Declared as plain View, so any view class carrying this id binds here, and the same holds for
   * the other two indicator fields.
   */
  @NonNull
  public final View indicatorImageText;

  @NonNull
  public final View indicatorTutorial;

  @NonNull
  public final View indicatorVideo;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final RecyclerView rvCourseList;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout searchInputBar;

  @NonNull
  public final LinearLayout searchOverlay;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final LinearLayout tabImageText;

  @NonNull
  public final LinearLayout tabTutorial;

  @NonNull
  public final LinearLayout tabVideo;

  @NonNull
  public final TextView tvCancelSearch;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what backs the
   * NonNull marks on the fields.
   */
  private FragmentCourseLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView btnImageText, @NonNull TextView btnTutorial,
      @NonNull TextView btnVideo, @NonNull EditText etSearch, @NonNull LinearLayout headerContent,
      @NonNull View indicatorImageText, @NonNull View indicatorTutorial, @NonNull View indicatorVideo,
      @NonNull ImageView ivClearSearch, @NonNull RecyclerView rvCourseList,
      @NonNull RecyclerView rvSearchResult, @NonNull LinearLayout searchBar,
      @NonNull LinearLayout searchInputBar, @NonNull LinearLayout searchOverlay,
      @NonNull LinearLayout tabContainer, @NonNull LinearLayout tabImageText,
      @NonNull LinearLayout tabTutorial, @NonNull LinearLayout tabVideo,
      @NonNull TextView tvCancelSearch) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnImageText = btnImageText;
    this.btnTutorial = btnTutorial;
    this.btnVideo = btnVideo;
    this.etSearch = etSearch;
    this.headerContent = headerContent;
    this.indicatorImageText = indicatorImageText;
    this.indicatorTutorial = indicatorTutorial;
    this.indicatorVideo = indicatorVideo;
    this.ivClearSearch = ivClearSearch;
    this.rvCourseList = rvCourseList;
    this.rvSearchResult = rvSearchResult;
    this.searchBar = searchBar;
    this.searchInputBar = searchInputBar;
    this.searchOverlay = searchOverlay;
    this.tabContainer = tabContainer;
    this.tabImageText = tabImageText;
    this.tabTutorial = tabTutorial;
    this.tabVideo = tabVideo;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same instance on every call: the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the layout file get no container to
    // resolve against, and the root is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root that fit that container,
    // while false stops it from attaching the root yet.
    View root = inflater.inflate(R.layout.fragment_course_layout, parent, false);
    // Attaching here, not in the inflater, keeps the returned root the layout's own root instead
    // of parent, so bind always gets the layout's root; true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout and this class disagree on any child id, the very first inflate throws from
    // here.
    return bind(root);
  }

  @NonNull
  public static FragmentCourseLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Lookups run in declared order, each only after the one before succeeded. findChildViewById
    // searches the descendants of rootView, so a matching id on rootView itself would not count.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnImageText;
      TextView btnImageText = ViewBindings.findChildViewById(rootView, id);
      if (btnImageText == null) {
        break missingId;
      }

      id = R.id.btnTutorial;
      TextView btnTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      TextView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The generic lookup takes EditText from the variable's type. A view with this id but of
      // another class therefore fails with ClassCastException, not with a null result.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.headerContent;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.indicatorImageText;
      // No class check applies here because the variable is plain View; only absence of the id
      // stops binding.
      View indicatorImageText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImageText == null) {
        break missingId;
      }

      id = R.id.indicatorTutorial;
      View indicatorTutorial = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTutorial == null) {
        break missingId;
      }

      id = R.id.indicatorVideo;
      View indicatorVideo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorVideo == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      // Example: if the first ten lookups succeed and rvCourseList is absent, id still holds
      // R.id.rvCourseList at the break, and the message names that resource rather than any later
      // one.
      id = R.id.rvCourseList;
      RecyclerView rvCourseList = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseList == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchInputBar;
      LinearLayout searchInputBar = ViewBindings.findChildViewById(rootView, id);
      if (searchInputBar == null) {
        break missingId;
      }

      id = R.id.searchOverlay;
      LinearLayout searchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchOverlay == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabImageText;
      LinearLayout tabImageText = ViewBindings.findChildViewById(rootView, id);
      if (tabImageText == null) {
        break missingId;
      }

      id = R.id.tabTutorial;
      LinearLayout tabTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tabTutorial == null) {
        break missingId;
      }

      id = R.id.tabVideo;
      LinearLayout tabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabVideo == null) {
        break missingId;
      }

      id = R.id.tvCancelSearch;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout. Any other root class throws
      // ClassCastException here even when all twenty children were found.
      return new FragmentCourseLayoutBinding((CoordinatorLayout) rootView, appBarLayout,
          btnImageText, btnTutorial, btnVideo, etSearch, headerContent, indicatorImageText,
          indicatorTutorial, indicatorVideo, ivClearSearch, rvCourseList, rvSearchResult,
          searchBar, searchInputBar, searchOverlay, tabContainer, tabImageText, tabTutorial,
          tabVideo, tvCancelSearch);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the first missing name, so further absent views come to light one
    // per run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
