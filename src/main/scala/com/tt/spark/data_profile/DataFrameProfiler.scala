/*
 * Profiles every column of a DataFrame as soon as the profiler is built, then createOutputDF turns
 * those profiles into a DataFrame of strings with one row per input column and nine named columns.
 */
package com.tt.spark.data_profile

import com.tt.spark.data_profile.RuleGenerator.columnProfiler
import org.apache.spark.sql.{DataFrame, SparkSession}

case class DataFrameProfiler(df:DataFrame) {
  // Marked for caching before the per-column profiling below, which reads df once for each column.
  df.cache()

  lazy val spark: SparkSession = SparkSession.builder().getOrCreate()

  /**
   * Runs at construction, keeping the order of df.columns, so output rows follow the input's
   * column order.
   */
  val columnProfiles=df.columns.toList.map(col => columnProfiler(df,col))

  def createOutputDF: DataFrame= {
    var columnList = Seq[(String,String,String,String,String,String,String,String,String)]()
    // Each profile holds the nine output columns, each cell the text that columeValue holds for it
    def createDFFromList(data:List[RuleGenerator]):DataFrame={
      for(row <-data){

        // A null field becomes the text "null"; a profile with fewer than nine fields fails at
        // field(8).
        val field = row.productIterator.map(String.valueOf).toArray
        columnList = columnList :+ (field(0), field(1), field(2), field(3), field(4), field(5), field(6), field(7), field(8))
      }
      import spark.implicits._
      // The names map to fields 0 through 8 in order.
      columnList.toDF("Column Name","Record Count",
        "Unique Count","Null Count"
        ,"Empty Count","Mean","Standard Deviation"
        ,"Min","Max")
    }

    createDFFromList(columnProfiles)
  }
}
