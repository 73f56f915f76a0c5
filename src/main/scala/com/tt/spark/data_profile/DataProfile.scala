package com.tt.spark.data_profile

import org.apache.spark.sql.DataFrame

/**
 * Adds profiling of every column to a dataframe.
 */
object DataProfile {
  /*
   * Giving the pimp my library pattern, you can directly call dataframe.dataProfile without any other actions!
   * val dpDf = df.dataProfile
   */
  implicit class DataFrameImprovements(df: DataFrame) {
    /**
     * Each access builds a new profiler and recomputes everything, so keep the result in a val.
     */
    def dataProfile = new DataFrameProfiler(df).createOutputDF
  }
}
