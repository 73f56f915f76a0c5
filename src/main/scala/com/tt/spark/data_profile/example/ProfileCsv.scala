/*
 * Profiles the CSV at the first argument's path, using its header and inferred types, and prints
 * every profile row untruncated before stopping the local session.
 */
package com.tt.spark.data_profile.example

import com.tt.spark.data_profile.DataProfile._
import org.apache.spark.sql.SparkSession

object ProfileCsv {
  def main(args: Array[String]): Unit = {
    val spark = SparkSession.builder().master("local[*]").appName("ProfileCsv").getOrCreate()
    val df = spark.read.option("header", "true").option("inferSchema", "true").csv(args(0))
    df.dataProfile.show(false)
    spark.stop()
  }
}
