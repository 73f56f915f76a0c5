/*
 * Checks profile output against small fixtures on one shared local Spark session. Cells are turned
 * into strings and compared as text, and standard deviations are compared as numbers within a
 * tolerance.
 */
package com.tt.spark.data_profile

import com.tt.spark.data_profile.DataProfile._
import org.apache.spark.sql.{DataFrame, SparkSession}
import org.junit.Assert._
import org.junit.{AfterClass, Test}

object DataProfileTest {
  val spark: SparkSession = SparkSession.builder().master("local[1]").getOrCreate()
  @AfterClass def stop(): Unit = spark.stop()
}

class DataProfileTest {
  import DataProfileTest.spark.implicits._
  /**
   * Four rows cover a repeated id, an empty name, a blank name and a null name.
   */
  val df = Seq((1, "a", 2.5), (2, "", 3.5), (3, " ", 1.0), (3, null, 4.0)).toDF("id", "name", "score")

  def rows(profile: DataFrame) = profile.collect().map(_.toSeq.map(String.valueOf).toList).toList

  @Test def profilesEveryColumn(): Unit = {
    val profile = df.dataProfile
    assertEquals(List("Column Name", "Record Count", "Unique Count", "Null Count", "Empty Count", "Mean",
      "Standard Deviation", "Min", "Max"), profile.columns.toList)
    val r = rows(profile)
    // Index 6, the deviation, is cut here and checked with a tolerance below. Name counts 3
    // non-null records, 4 distinct values with null included, and 2 empty values, the blank one
    // included.
    assertEquals(List(List("id", "4", "3", "0", "0", "2.25", "1", "3"),
      List("name", "3", "4", "1", "2", "null", "", "a"),
      List("score", "4", "4", "0", "0", "2.75", "1.0", "4.0")), r.map(_.patch(6, Nil, 1)))
    // Sample deviation of ids 1,2,3,3: the squared gaps from 2.25 sum to 2.75, divided by 3 that
    // is 0.9167, and its root is 0.9574.
    assertEquals(0.9574, r(0)(6).toDouble, 1e-4)
    assertEquals("null", r(1)(6))
    assertEquals(1.3229, r(2)(6).toDouble, 1e-4)
    val typed = Seq((java.sql.Date.valueOf("2024-01-02"), true), (java.sql.Date.valueOf("2023-05-06"), false))
    // Dates and booleans get a null mean and deviation, but still an ordered min and max.
    assertEquals(List(List("day", "2", "2", "0", "0", "null", "null", "2023-05-06", "2024-01-02"),
      List("ok", "2", "2", "0", "0", "null", "null", "false", "true")), rows(typed.toDF("day", "ok").dataProfile))
  }

  @Test def profilesOneColumn(): Unit = {
    val p = RuleGenerator.columnProfiler(df, "score")
    assertEquals(("score", "4", 4L, 0L, 0L, "2.75", "1.0", "4.0"),
      (p.columnName, p.recordValue, p.uniqueValues, p.nullValue, p.emptyValue, p.meanValue, p.minValue, p.maxValue))
    assertEquals(1.3229, p.stddevValue.toString.toDouble, 1e-4)
    assertEquals(s"score,4,4,0,0,2.75,${p.stddevValue},1.0,4.0", p.columeValue)
  }

  @Test def keepsCommasAndEmptyEndsAndDoesNotDoubleRows(): Unit = {
    val who = rows(Seq(("Doe, Jane", 1), ("Roe, Rick", 2)).toDF("who", "n").dataProfile).head
    assertEquals(List("Doe, Jane", "Roe, Rick"), who.drop(7))
    val e = rows(Seq(("", 1), ("", 2)).toDF("e", "n").dataProfile).head
    assertEquals(List("e", "2", "1", "0", "2", "null", "null", "", ""), e)
    // Two calls on one profiler must give the same three rows, not six.
    val profiler = DataFrameProfiler(df)
    val first = rows(profiler.createOutputDF)
    assertEquals(3, first.size)
    assertEquals(first, rows(profiler.createOutputDF))
  }
}
