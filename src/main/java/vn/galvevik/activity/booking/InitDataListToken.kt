/*
 * Guava type token for List<TypeConfig>, passed to Gson for stored vehicle config.
 */
package vn.galvevik.activity.booking

import com.google.common.reflect.TypeToken

import vn.galvevik.common.`object`.TypeConfig

class InitDataListToken : TypeToken<List<TypeConfig>>()
