/*
 * Holds the settings for one game session: its type, task counts, number range, level, table
 * number and the operation types chosen by the user. createQuestions turns these into the question
 * generators the game draws from. It branches first on the session type, then on the training
 * type. createSelectedQuestions falls back to plain multiplication when no type is selected.
 * writeToParcel and the parcel constructor must handle the same fields in the same order.
 */
package de.dralelia.multiplication.table.ui.gameplay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.gameplay.arithmetic.DivisionGame;
import app.gameplay.arithmetic.MinusGame;
import app.gameplay.arithmetic.PlusGame;
import app.game.learn.DivisionLearnGame;
import app.game.learn.MixedQuestion;
import app.game.learn.MultiplicationLearnGame;
import app.game.learn.MultiplicationQuestion;

public class Complication implements Parcelable {
  /**
   * Only 0, 1 and 3 yield questions for exam and training sessions. Any other nonzero value leaves
   * those sessions with an empty list.
   */
  private int trainingType = 0;
  private int minValue = 1;
  private int taskCount = 10;
  /**
   * Raw set of ComplicationType values. It must stay a HashSet, because the parcel constructor
   * casts the value it reads back to HashSet.
   */
  private Set selectedTypes = new HashSet();
  private int totalTasks;
  private int difficulty;
  private int level;
  /**
   * Table number handed to the learn games.
   */
  private int extraValue;
  private ComplicationType type;

  /**
   * Builds an exam session through the two-argument constructor, so minValue keeps its field
   * default of 1.
   */
  public Complication(int totalTasks, int difficulty, int extraValue) {
    this(totalTasks, difficulty);
    this.extraValue = extraValue;
  }

  /**
   * Default exam: 10 tasks, difficulty 10, minimum value 1.
   */
  public Complication() {
    type = ComplicationType.EXAM;
    trainingType = 0;
    totalTasks = 10;
    difficulty = 10;
    minValue = 1;
  }

  public Complication(int totalTasks, int difficulty) {
    type = ComplicationType.EXAM;
    this.totalTasks = totalTasks;
    this.difficulty = difficulty;
  }

  /**
   * type must not be null if the object will be parcelled, because writeToParcel calls ordinal()
   * on it.
   */
  public Complication(int totalTasks, int minValue, int difficulty,
      ComplicationType complicationType) {
    type = complicationType;
    this.totalTasks = totalTasks;
    this.minValue = minValue;
    this.difficulty = difficulty;
  }

  public ComplicationType getType() {
    return type;
  }

  public void setType(ComplicationType complicationType) {
    type = complicationType;
  }

  public void setTrainingType(int trainingType) {
    this.trainingType = trainingType;
  }

  public void setMinValue(int minValue) {
    this.minValue = minValue;
  }

  public void setTaskCount(int taskCount) {
    this.taskCount = taskCount;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setDifficulty(int difficulty) {
    this.difficulty = difficulty;
  }

  /**
   * Adding a type that is already present, or removing one that is absent, leaves the set
   * unchanged.
   */
  public void setTypeEnabled(
      ComplicationType complicationType, boolean enabled) {
    if (enabled) {
      selectedTypes.add(complicationType);
      return;
    }
    selectedTypes.remove(complicationType);
  }

  public List createQuestions() {
    ArrayList questions = new ArrayList();
    // Exam and training: trainingType 0 or 3 adds every selected generator, 1 wraps them in one
    // MixedQuestion, and 2 returns an empty list.
    if (type == ComplicationType.MULTIPLICATION_TABLE_TRAINING || type == ComplicationType.EXAM) {
      if (trainingType != 0) {
        if (trainingType == 1) {
          questions.add(new MixedQuestion(createSelectedQuestions()));
          return questions;
        }
        // Training types other than 0, 1 and 3 produce no questions
        if (trainingType != 3) {
          return questions;
        }
      }
      questions.addAll(createSelectedQuestions());
    } else if (type == ComplicationType.MULTIPLICATION_TABLE_LEARN) {
      MultiplicationLearnGame multiplicationLearnGame = new MultiplicationLearnGame();
      // The learn games get difficulty as their maximum, minValue as their minimum and extraValue
      // as the table to practise.
      multiplicationLearnGame.setMaxNumber(getDifficulty());
      multiplicationLearnGame.setMinNumber(getMinValue());
      multiplicationLearnGame.setTableNumber(extraValue);
      questions.add(multiplicationLearnGame);
    } else if (type == ComplicationType.MULTIPLICATION_TABLE_DIVISION_LEARN) {
      DivisionLearnGame divisionLearnGame = new DivisionLearnGame();
      divisionLearnGame.setMaxNumber(getDifficulty());
      divisionLearnGame.setMinNumber(getMinValue());
      divisionLearnGame.setTableNumber(extraValue);
      questions.add(divisionLearnGame);
    } else {
      // The arena grows with level. For example, level 5 yields plus, minus and multiplication,
      // while level 8 or higher also adds division.
      if (type == ComplicationType.MULTIPLICATION_TABLE_ARENA) {
        questions.add(new PlusGame());
        questions.add(new MinusGame());
        if (getLevel() >= 3) {
          questions.add(new MultiplicationQuestion());
        }
        if (getLevel() >= 8) {
          questions.add(new DivisionGame());
        }
        return questions;
      }
      // Other types such as PLUS or DIVISION treat every trainingType except 1 like 0, including
      // values the exam branch rejects.
      if (trainingType == 1) {
        questions.add(new MixedQuestion(createSelectedQuestions()));
        return questions;
      }
      questions.addAll(createSelectedQuestions());
      return questions;
    }
    return questions;
  }

  public List createSelectedQuestions() {
    // With no selected types this returns a single MultiplicationQuestion, so callers never
    // receive an empty list from here.
    if (selectedTypes.size() > 0) {
      return OperationFactory.INSTANCE.createOperations(selectedTypes);
    }
    ArrayList questions = new ArrayList();
    questions.add(new MultiplicationQuestion());
    return questions;
  }

  public int getTrainingType() {
    return trainingType;
  }

  public int getDifficulty() {
    return difficulty;
  }

  public int describeContents() {
    return 0;
  }

  public int getMinValue() {
    return minValue;
  }

  public int getSelectedTypeCount() {
    return selectedTypes.size();
  }

  public int getTaskCount() {
    return taskCount;
  }

  public int getTotalTasks() {
    return totalTasks;
  }

  public int getLevel() {
    return level;
  }

  public int getExtraValue() {
    return extraValue;
  }

  public boolean containsType(ComplicationType complicationType) {
    return selectedTypes.contains(complicationType);
  }

  public boolean isExam() {
    return type == ComplicationType.EXAM;
  }

  public boolean isTraining() {
    return type == ComplicationType.MULTIPLICATION_TABLE_TRAINING;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(totalTasks);
    parcel.writeInt(difficulty);
    parcel.writeInt(minValue);
    parcel.writeInt(level);
    parcel.writeInt(extraValue);
    parcel.writeInt(trainingType);
    // The type is stored by its ordinal.
    parcel.writeInt(type.ordinal());
    parcel.writeInt(taskCount);
    parcel.writeSerializable((Serializable) selectedTypes);
  }

  protected Complication(Parcel parcel) {
    totalTasks = parcel.readInt();
    difficulty = parcel.readInt();
    minValue = parcel.readInt();
    level = parcel.readInt();
    extraValue = parcel.readInt();
    trainingType = parcel.readInt();
    // An ordinal outside the current enum range throws ArrayIndexOutOfBoundsException.
    type = ComplicationType.values()[parcel.readInt()];
    taskCount = parcel.readInt();
    // Reads back the set written last by writeToParcel. Any other set class would fail this cast.
    selectedTypes = (HashSet) parcel.readSerializable();
  }

  public static final Parcelable.Creator<Complication> CREATOR = new Parcelable.Creator<Complication>() {
    public Complication createFromParcel(Parcel parcel) {
      return new Complication(parcel);
    }

    public Complication[] newArray(int size) {
      return new Complication[size];
    }
  };

  public enum ComplicationType {
    /**
     * Ordinals are written into parcels, so the writer and reader need the same constant order;
     * add new constants at the end.
     */
    EXAM, MULTIPLICATION_TABLE_TRAINING, MULTIPLICATION_TABLE_LEARN, MULTIPLICATION_TABLE_DIVISION_LEARN, PLUS, MINUS, MULTIPLICATION, DIVISION, PERCENT, MULTIPLICATION_TABLE_ARENA
  }
}
