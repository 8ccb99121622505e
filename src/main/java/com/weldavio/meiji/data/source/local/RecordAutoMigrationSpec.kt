package com.weldavio.meiji.data.source.local

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the records database's automatic migration from version 1 to 2. Version 1 has the same
 * tables and columns as version 2 (src/main/schemas holds both), so no rename or delete is declared.
 */
class RecordAutoMigrationSpec : AutoMigrationSpec
