package vector.xml

import android.content.res.TypedArray
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

internal data class AndroidVectorParser(val xmlParser: XmlPullParser, var config: Int = 0) {
    
    /**
     * Reads the float at [index] if the parser has an attribute named [key], otherwise
     * returns [defaultValue]. The array's changing configurations are recorded either way.
     */
    
    fun TypedArray.readFloat(key: String, index: Int, defaultValue: Float): Float {
        val ret = if (TypedArrayUtils.hasAttribute(xmlParser, key)) {
            getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        
        addChangingConfigurations(changingConfigurations)
        return ret
    }
    
    fun addChangingConfigurations(configs: Int) {
        config = configs or config
    }
    
}
