/*
 * Defines a closed set of content items, each carrying text, an image resource id or both, so a
 * when over TextItem can be exhaustive without an else branch. Each case is a data class, so
 * equality and hashing come from its fields, but every case replaces the generated toString with
 * its own label.
 */
package app.uimodel

sealed class TextItem {
    /**
     * The label drops the Item suffix: PrimaryTextItem("a") prints as PrimaryText(text=a).
     */
    data class PrimaryTextItem(val text: String) : TextItem() {
        override fun toString(): String {
            return "PrimaryText(text=$text)"
        }
    }

    data class SecondaryTextItem(val text: String) : TextItem() {
        override fun toString(): String {
            return "SecondaryText(text=$text)"
        }
    }

    data class PrimaryTextCenteredItem(val text: String) : TextItem() {
        override fun toString(): String {
            return "PrimaryTextCentered(text=$text)"
        }
    }

    /**
     * The five Complex cases hold the same three fields and differ only in type, so a consumer
     * must tell them apart by class; both image ids may be null.
     */
    data class ComplexImageRightTextLeft(
        val text: String,
        val mainImageResId: Int?,
        val exampleImageResId: Int?,
    ) : TextItem() {
        override fun toString(): String {
            // The label inserts View after Complex, for example
            // ComplexViewImageRightTextLeft(text=a, mainImageResId=null, exampleImageResId=3).
            return "ComplexViewImageRightTextLeft(text=$text, mainImageResId=$mainImageResId, exampleImageResId=$exampleImageResId)"
        }
    }

    data class ComplexImageLeftTextRight(
        val text: String,
        val mainImageResId: Int?,
        val exampleImageResId: Int?,
    ) : TextItem() {
        override fun toString(): String {
            return "ComplexViewImageLeftTextRight(text=$text, mainImageResId=$mainImageResId, exampleImageResId=$exampleImageResId)"
        }
    }

    /**
     * This is the only case without text, and its single resource id may be null.
     */
    data class ImageItem(val imageResId: Int?) : TextItem() {
        override fun toString(): String {
            return "Image(imageResId=$imageResId)"
        }
    }

    data class ComplexImageRightTextTop(
        val text: String,
        val mainImageResId: Int?,
        val exampleImageResId: Int?,
    ) : TextItem() {
        override fun toString(): String {
            return "ComplexViewImageRightTextTop(text=$text, mainImageResId=$mainImageResId, exampleImageResId=$exampleImageResId)"
        }
    }

    data class ComplexImageLeftTextTop(
        val text: String,
        val mainImageResId: Int?,
        val exampleImageResId: Int?,
    ) : TextItem() {
        override fun toString(): String {
            return "ComplexViewImageLeftTextTop(text=$text, mainImageResId=$mainImageResId, exampleImageResId=$exampleImageResId)"
        }
    }

    data class ComplexImageLeftTextDown(
        val text: String,
        val mainImageResId: Int?,
        val exampleImageResId: Int?,
    ) : TextItem() {
        override fun toString(): String {
            return "ComplexViewImageLeftTextDown(text=$text, mainImageResId=$mainImageResId, exampleImageResId=$exampleImageResId)"
        }
    }
}
