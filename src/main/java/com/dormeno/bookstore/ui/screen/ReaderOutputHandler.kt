/*
 * Lets an instance be passed wherever a function taking a ReaderContract.Output is expected.
 */
package com.dormeno.bookstore.ui.screen

import com.dormeno.bookstore.reader.ReaderContract

class ReaderOutputHandler : (ReaderContract.Output) -> Unit {
    override fun invoke(output: ReaderContract.Output) {

    }
}
