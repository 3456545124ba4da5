/*
 * View Binding holder for a question row: a ConstraintLayout root with an answer TextView and a
 * choice TextView. The inflate overloads inflate profile_view_question and call bind. bind finds
 * the two children in order and throws for the first one absent.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

/**
 * A view Binding object class for the layout profile_view_question.xml.
 * <p>
 * Provides access to all the views that have an ID in the associated layout.
 */
public final class ProfileViewQuestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView profileAnswer;

  @NonNull
  public final TextView profileChoice;

  public ProfileViewQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileAnswer, @NonNull TextView profileChoice) {
    this.rootView = rootView;
    this.profileAnswer = profileAnswer;
    this.profileChoice = profileChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can derive layout params; attaching happens below on
    // request and requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_view_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewQuestionBinding bind(@NonNull View rootView) {
    int id;
    // profile_answer is checked first, then profile_choice, and the first null sets id and exits;
    // if only profile_choice is missing, the message names profile_choice once profile_answer has
    // been found.
    missingId: {
      TextView profileAnswer = ViewBindings.findChildViewById(rootView, R.id.profile_answer);
      if (profileAnswer == null) {
        id = R.id.profile_answer;
        break missingId;
      }
      TextView profileChoice = ViewBindings.findChildViewById(rootView, R.id.profile_choice);
      if (profileChoice == null) {
        id = R.id.profile_choice;
        break missingId;
      }
      // Reached only when both text views exist; a non-ConstraintLayout root throws
      // ClassCastException in this cast.
      return new ProfileViewQuestionBinding((ConstraintLayout) rootView, profileAnswer,
          profileChoice);
    }
    // Maps the missing id to its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
