package com.tt.spark.data_profile

import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.types.NumericType

case class RuleGenerator(columnName: String,
                    recordValue: Any,
                    uniqueValues: Long,
                    nullValue: Long,
                    emptyValue: Long,
                    meanValue: Any,
                    stddevValue: Any,
                    minValue: Any,
                    maxValue: Any){
  def columeValue: String = {
    columnName + "," + recordValue + "," + uniqueValues + "," + nullValue + "," +emptyValue + "," + meanValue +
      "," + stddevValue + "," + minValue + "," + maxValue
  }
  override def toString(): String = {
    List(columnName, recordValue, uniqueValues, nullValue, emptyValue, meanValue, stddevValue,
      minValue, maxValue).mkString(",")
  }
}

object RuleGenerator{

  def columnProfiler(df: DataFrame, columnName: String): RuleGenerator = {

    // Select the single column
    val dfColumn = df.select(columnName)

    // Cache
    dfColumn.cache()

    // Calculate unique value count
    val uniqueValues = dfColumn.distinct.count

    // Calculate null value count
    val nullCount = dfColumn.filter(dfColumn(columnName).isNull).count

    // Calculate empty value count
    import dfColumn.sparkSession.implicits._
    // Only an empty string or exactly one space counts as empty; other whitespace does not.
    val emptyCount = dfColumn.filter(dfColumn(columnName) === "" || dfColumn(columnName) === " ").count

    // Data profile: count, mean, stddev, min and max from describe()
    // describe() covers only numeric and string columns, so any other type (date, boolean) is described as text
    val described = if (dfColumn.schema(0).dataType.isInstanceOf[NumericType]) dfColumn
      else dfColumn.select(dfColumn(columnName).cast("string"))
    val describeList = described.describe().rdd.map(r => r(1)).collect()
    dfColumn.unpersist()
    val recordCount = describeList(0)
    val mean = describeList(1)
    val stddev = describeList(2)
    val min = describeList(3)
    val max = describeList(4)

    RuleGenerator(columnName, recordCount, uniqueValues, nullCount,
                  emptyCount, mean, stddev, min, max)
  }

}
