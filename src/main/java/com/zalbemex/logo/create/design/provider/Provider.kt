/*
 * A FileProvider subclass that adds nothing of its own; all file-sharing behaviour comes from
 * FileProvider.
 */
package com.zalbemex.logo.create.design.provider

import androidx.core.content.FileProvider

class Provider : FileProvider()
