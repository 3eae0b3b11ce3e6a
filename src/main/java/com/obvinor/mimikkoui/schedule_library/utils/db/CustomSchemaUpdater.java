/*
 * Brings an existing SQLite schema in line with the requery model: it adds missing columns and
 * rebuilds tables that still have columns the model dropped. In DROP_CREATE mode, update recreates
 * every table. Any other mode runs upgrade inside one transaction on a connection taken from
 * SchemaModifier. upgrade creates tables that are new to the model, then reads each non-view
 * table's columns through the query function. It compares them with the model's column names after
 * the table and column name transformers. Tables with extra columns are copied to tmp, dropped,
 * recreated and refilled; the rest get their missing columns added, foreign key columns last, and
 * indexes are then created.
 */
package com.obvinor.mimikkoui.schedule_library.utils.db;

import android.database.Cursor;
import android.text.TextUtils;

import io.requery.android.sqlite.SchemaUpdater;
import def.DebugLog;
import io.requery.util.function.Function;

import io.requery.meta.Attribute;
import io.requery.meta.Type;
import io.requery.sql.TableCreationMode;
import io.requery.sql.SchemaModifier;
import io.requery.sql.TableModificationException;
import io.requery.sql.Configuration;
import io.requery.PersistenceException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义数据库升级
 *
 * 1. 删除列
 *
 */
public class CustomSchemaUpdater extends SchemaUpdater {

    private static final String TAG = "CustomSchemaUpdater";

    private final Configuration configuration;
    private final Function<String, Cursor> queryFunction;

    private final TableCreationMode mode;

    public CustomSchemaUpdater(Configuration configuration, Function<String, Cursor> queryFunction, TableCreationMode mode) {
        super(configuration, queryFunction, mode);
        this.configuration = configuration;
        this.queryFunction = queryFunction;
        // The super constructor receives the raw value, but this class uses null as
        // CREATE_NOT_EXISTS.
        this.mode = mode == null ? TableCreationMode.CREATE_NOT_EXISTS : mode;
    }

    @Override
    public void update() {
        DebugLog.d(TAG, "update mode=" + mode);
        SchemaModifier converter = new SchemaModifier(configuration);
        // Every table is dropped and created again from the model, so existing rows are lost and
        // no columns are compared.
        if(mode == TableCreationMode.DROP_CREATE) {
            converter.createTables(mode);
        } else {
            try (Connection connection = converter.getConnection()) {
                // With auto-commit off, all rebuilds and added columns are committed together, and
                // only if upgrade returns normally.
                connection.setAutoCommit(false);
                upgrade(connection, converter);
                connection.commit();
            } catch (SQLException e) {
                throw new TableModificationException(e);
            }
        }
    }

    private void upgrade(Connection connection, SchemaModifier converter) {

        DebugLog.d(TAG, "upgrade mode=" + converter);

        converter.createTables(connection, mode, false);

        Function<String, String> nameMapper = configuration.getColumnTransformer();
        Function<String, String> nameMapperTable = configuration.getTableTransformer();

        // list of table columns to add
        List<Attribute> missingAttributes = new ArrayList<Attribute>();
        // Keyed by the transformed table name, in model order, so tables are rebuilt in that
        // order.
        Map<String, TableChange> changeMap = new LinkedHashMap<String, TableChange>();

        Iterable<? extends Type> iterable = configuration.getModel().getTypes();

        for (Type table : iterable) {
            // Tables for which isView() is true are skipped entirely.
            if (table.isView()) {
                continue;
            }

            String tableName = table.getName();
            if (nameMapperTable != null) {
                tableName = nameMapperTable.apply(tableName);
            }
            DebugLog.d(TAG, "upgrade tableName=" + tableName);

            // query the existing columns in the table and see which ones we
            // need to add
            Cursor cursor = queryFunction
                    .apply("PRAGMA table_info(" + tableName + ")");
            Map<String, Attribute> newColumns = new LinkedHashMap<>();

            // 待删的旧字段列表
            List<String> oldColumns = new ArrayList<>();
            // 未删除的字段列表
            List<String> leftColumns = new ArrayList<>();

            for (Attribute attribute : (Set<Attribute>) table.getAttributes()) {
                // An association that is not a foreign key has no column of its own, so it is left
                // out of the comparison.
                if (!attribute.isAssociation() || attribute.isForeignKey()) {
                    DebugLog.d(TAG, "upgrade attribute getName=" + attribute.getName());
                    if (nameMapper == null) {
                        newColumns.put(attribute.getName(), attribute);
                    } else {
                        newColumns.put(nameMapper.apply(attribute.getName()), attribute);
                    }
                }
            }

            boolean dropColumns = false;

            // An empty result leaves every model column in newColumns and no drop. Example: table
            // has id,name,age and model has id,name,email. That gives leftColumns [id,name],
            // oldColumns [age] and newColumns {email}, so the table is rebuilt and email comes
            // from the recreated table.
            if (cursor.getCount() > 0) {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    // remove the column as it already exists in the table
                    String columName = cursor.getString(nameIndex);
                    DebugLog.d(TAG, "upgrade cursor name=" + columName);
                    if (newColumns.containsKey(columName)) {
                        newColumns.remove(columName);
                        leftColumns.add(columName);
                    } else {
                        oldColumns.add(columName);
                        dropColumns = true;
                    }
                }
            }
            cursor.close();

            if (!dropColumns) {
                // A rebuilt table is recreated from the model, so it already has these columns.
                missingAttributes.addAll(newColumns.values());
            }

            if(dropColumns) {
                // Only the kept column names are used later, via oldAttrString.
                changeMap.put(tableName, new TableChange(leftColumns, table.getAttributes()));
            }
        }

        // 排序，isForeignKey()为真的属性放在最后
        Collections.sort(missingAttributes, new Comparator<Attribute>() {
            @Override
            public int compare(Attribute o1, Attribute o2) {
                // Not a consistent ordering when neither attribute has isForeignKey(). It only serves to
                // move isForeignKey() attributes after the others.
                if(o1.isForeignKey() && o2.isForeignKey()) {
                    return 0;
                }
                if(o1.isForeignKey()) {
                    return 1;
                }
                return -1;
            }
        });

        DebugLog.d(TAG, "upgrade changeMap=" + changeMap);

        for(String key : changeMap.keySet()) {
            try (Statement statement = connection.createStatement()) {
                // The copy holds only kept columns; the fixed name tmp means rebuilds run one
                // table at a time, and each drops tmp before the next starts.
                String copySql = "create table tmp as select " + changeMap.get(key).oldAttrString() + " from " + key + " where 1 = 1;";
                DebugLog.d(TAG, "upgrade sql=" + copySql);
                statement.execute(copySql);

                // Columns dropped here cannot be restored. The table is then recreated from the
                // model and the kept columns are copied back from tmp.
                String dropSql = "drop table " + key + ";";
                DebugLog.d(TAG, "upgrade sql=" + dropSql);
                statement.execute(dropSql);

                // CREATE_NOT_EXISTS recreates just the table dropped above, with the model's full
                // definition, since all others still exist.
                converter.createTables(connection, TableCreationMode.CREATE_NOT_EXISTS, false);

                String columns = changeMap.get(key).oldAttrString();
                // Only kept columns are copied back; columns the model added take their default
                // values.
                String insertSql = "insert into " + key + " (" + columns + ") select " + columns + " from tmp;";
                DebugLog.d(TAG, "upgrade sql=" + insertSql);
                statement.execute(insertSql);

                String dropTmpSql = "drop table tmp;";
                DebugLog.d(TAG, "upgrade sql=" + dropTmpSql);
                statement.execute(dropTmpSql);
            } catch (SQLException e) {
                // PersistenceException is not an SQLException, so it passes through update's catch
                // and skips the commit.
                throw new PersistenceException(e);
            }
        }

        DebugLog.d(TAG, "upgrade missingAttributes=" + missingAttributes);

        // add any missing columns to the schema
        for (Attribute attribute : missingAttributes) {
            // Because of the sort, columns that reference other tables are added after all plain
            // columns.
            converter.addColumn(connection, attribute, false);

            // A unique column that has no index of its own gets one here.
            if (attribute.isUnique() && !attribute.isIndexed()) {
                converter.createIndex(connection, attribute, mode);
            }
        }

        converter.createIndexes(connection, mode);


    }

    /**
     * Holds copies of one rebuilt table's kept column names and model attributes, taken when the
     * table is queued.
     */
    private class TableChange {

        private List<String> oldAttributes = new ArrayList<>();

        private List<Attribute> attributes = new ArrayList<>();

        public TableChange(List<String> oldAttributes, Set<? extends Attribute<?, ?>> attributes) {
            this.oldAttributes.addAll(oldAttributes);
            this.attributes.addAll(attributes);
        }

        public List<String> getOldAttributes() {
            return oldAttributes;
        }

        public String oldAttrString() {
            // For example, kept columns [id, name] give "id,name", which is used in both the
            // select and the insert lists.
            return TextUtils.join(",", oldAttributes.toArray());
        }

        public void setOldAttributes(List<String> oldAttributes) {
            this.oldAttributes = oldAttributes;
        }

        public List<Attribute> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<Attribute> attributes) {
            this.attributes = attributes;
        }
    }
}
