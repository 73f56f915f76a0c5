package com.tt.spark.data_profile

import com.tt.spark.data_profile.RuleGenerator.columnProfiler
import org.apache.spark.sql.{DataFrame, SparkSession}

case class DataFrameProfiler(df:DataFrame) {
  // Every column profile scans df again, so it is cached once here to avoid recomputing it for
  // each column.
  df.cache()

  lazy val spark: SparkSession = SparkSession.builder().getOrCreate()

  var columnList = Seq[(String,String,String,String,String,String,String,String,String)]()

  val columnProfiles=df.columns.toList.map(col => columnProfiler(df,col))

  def createOutputDF: DataFrame= {
    // Each profile line is comma separated and holds the nine output columns
    def createDFFromList(data:List[String]):DataFrame={
      for(row <-data){

        // A line with fewer than nine fields throws on indexing, and a comma inside a value shifts
        // the later fields.
        val field = row.split(",")
        columnList = columnList :+ (field(0), field(1), field(2), field(3), field(4), field(5), field(6), field(7), field(8))
      }
      import spark.implicits._
      columnList.toDF("Column Name","Record Count",
        "Unique Count","Null Count"
        ,"Empty Count","Mean","Standard Deviation"
        ,"Min","Max")
    }

    val data=columnProfiles.map(col => col.columeValue)
    createDFFromList(data)
  }
}
